/*
 * Builds a NoteListViewModel from a ProfileRepository. create ignores the requested class and
 * always returns that view model cast to T.
 */
package com.dornevo.investor.nui.portfolio.noteList

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.ProfileRepository

class NoteListViewModelFactory(private val iPortfolioRepo: ProfileRepository) : ViewModelFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = NoteListViewModel(iPortfolioRepo) as T
}
