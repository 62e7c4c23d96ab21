/*
 * Dagger module that gives ViewSATActivity's ViewModel factory the injected AccountRepository.
 */
package com.dornevo.investor.nui.setting.sat.view

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class ViewSATFactoryProvider {
    @Provides
    fun createViewModelFactory(iLaunchRepo: AccountRepository) =
        ViewSATViewModelFactory(iLaunchRepo)
}
