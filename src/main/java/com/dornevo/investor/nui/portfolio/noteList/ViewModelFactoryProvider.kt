/*
 * Dagger module that supplies the note list view model factory, built from an injected
 * ProfileRepository.
 */
package com.dornevo.investor.nui.portfolio.noteList

import com.dornevo.investor.repository.ProfileRepository
import dagger.Module
import dagger.Provides

@Module
class ViewModelFactoryProvider {
    @Provides
    fun createFactory(iPortfolioRepo: ProfileRepository)= NoteListViewModelFactory(iPortfolioRepo)
}
