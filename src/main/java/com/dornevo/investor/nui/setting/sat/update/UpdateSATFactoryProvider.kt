/*
 * Dagger module that gives UpdateSATActivity's ViewModel factory the injected AccountRepository.
 */
package com.dornevo.investor.nui.setting.sat.update

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class UpdateSATFactoryProvider {
    @Provides
    fun createViewModelFactory(iLaunchRepo: AccountRepository) =
        UpdateSATViewModelFactory(iLaunchRepo)
}
