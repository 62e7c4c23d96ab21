/*
 * Creates a WebViewModel from the allocation repository for whatever class is requested.
 */
package com.dornevo.investor.nui.setting.web

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AllocationRepository

class WebViewModelFactory(
    private val iCrowdfundingRepo: AllocationRepository
) : ViewModelFactory() {
    /**
     * modelClass is ignored, so callers must request WebViewModel for the cast to hold.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return WebViewModel(iCrowdfundingRepo) as T
    }
}
