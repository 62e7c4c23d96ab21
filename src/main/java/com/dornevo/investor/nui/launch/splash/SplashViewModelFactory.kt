/*
 * Each create call returns a new SplashViewModel over the one session store that SplashModule
 * passed in, so all of them share that store's state.
 */
package com.dornevo.investor.nui.launch.splash

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.SessionStore

class SplashViewModelFactory(private val sessionStore: SessionStore) : ViewModelFactory() {
    /**
     * modelClass is not checked: this factory only builds SplashViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SplashViewModel(sessionStore) as T
    }
}
