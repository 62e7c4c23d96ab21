/*
 * Creates a SelectLoanTypeViewModel from the user session repository for whatever class is
 * requested.
 */
package com.dornevo.investor.nui.setting.selectLoanType

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.UserSessionRepository

class SelectLoanTypeViewModelFactory(
    private val iSettingRepo: UserSessionRepository
) : ViewModelFactory() {
    /**
     * modelClass is ignored, so the unchecked cast only holds when SelectLoanTypeViewModel is
     * requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return SelectLoanTypeViewModel(iSettingRepo) as T
    }
}
