/*
 * Provides the view model factory for the RDN step screen, a HomeViewModelFactory built from the
 * injected BaseRepository.
 */
package com.dornevo.investor.nui.launch.rdn.step

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory
import com.dornevo.investor.repository.BaseRepository
import dagger.Module
import dagger.Provides

@Module
class RdnStepModule {

    @Provides
    fun providePresenter(iBaseRepo: BaseRepository) = HomeViewModelFactory(iBaseRepo)

}
