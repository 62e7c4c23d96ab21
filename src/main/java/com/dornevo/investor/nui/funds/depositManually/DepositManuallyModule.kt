/*
 * Dagger module supplying the HomeViewModelFactory for the manual deposit screen, built from the
 * injected BaseRepository.
 */
package com.dornevo.investor.nui.funds.depositManually

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory
import dagger.Module
import dagger.Provides
import com.dornevo.investor.repository.BaseRepository

@Module
class DepositManuallyModule {
  @Provides
  fun createViewModelFactory(iBaseRepo: BaseRepository): HomeViewModelFactory =
    HomeViewModelFactory(iBaseRepo)
}
