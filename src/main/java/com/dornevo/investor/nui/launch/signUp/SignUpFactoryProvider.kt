/*
 * Dagger module that builds a SignUpViewModelFactory from the AccountRepository the graph
 * supplies; being unscoped, it makes a new factory on each request.
 */
package com.dornevo.investor.nui.launch.signUp

import com.dornevo.investor.repository.AccountRepository
import dagger.Module
import dagger.Provides

@Module
class SignUpFactoryProvider {
    @Provides
    fun createFactory(iLaunchRepo: AccountRepository): SignUpViewModelFactory {
        return SignUpViewModelFactory(iLaunchRepo)
    }
}
