package com.dornevo.investor.nui.launch.splash

import com.dornevo.investor.repository.SessionStore
import dagger.Module
import dagger.Provides

@Module
class SplashModule {
    /**
     * Wraps the session store in the factory that builds SplashViewModel.
     */
    @Provides
    fun provideViewModelFactory(sessionStore: SessionStore): SplashViewModelFactory =
        SplashViewModelFactory(sessionStore)
}
