package com.dornevo.investor.nui.portfolio.noteList

import com.dornevo.investor.repository.ProfileRepository

class ViewModelFactoryProvider {
    fun createFactory(iPortfolioRepo: ProfileRepository)= NoteListViewModelFactory(iPortfolioRepo)
}
