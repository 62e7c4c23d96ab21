/*
 * Each call wraps the given repository in a new HomeViewModelFactory.
 */
package com.dornevo.investor.nui.base.presenter

import com.dornevo.investor.repository.BaseRepository

class ViewModelFactoryProvider {

    fun createViewModel(repo:BaseRepository): HomeViewModelFactory {
        return HomeViewModelFactory(repo)
    }
}
