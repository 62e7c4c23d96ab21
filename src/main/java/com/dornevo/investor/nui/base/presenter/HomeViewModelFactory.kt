/*
 * Builds a HomeViewModel around the repository passed in at construction.
 */
package com.dornevo.investor.nui.base.presenter

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.BaseRepository

class HomeViewModelFactory(private val repository: BaseRepository) : ViewModelFactory() {


    /**
     * The requested modelClass is not checked, so the unchecked cast holds only when callers ask
     * for HomeViewModel or one of its supertypes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        return HomeViewModel(repository) as T
    }

}
