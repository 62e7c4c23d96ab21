/*
 * Creates a DisclaimerViewModel over the held repository whatever modelClass is passed; the cast
 * to T is unchecked because generic types are erased.
 */
package com.dornevo.investor.nui.crowdfunding.invest.calculate.disclaimer

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.BaseRepository

class DisclaimerViewModelFactory(iBaseRepo: BaseRepository) : ViewModelFactory() {

    private val repo: BaseRepository = iBaseRepo

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return DisclaimerViewModel(repo) as T
    }
}
