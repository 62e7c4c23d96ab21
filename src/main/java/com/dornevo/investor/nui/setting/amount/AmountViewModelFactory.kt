/*
 * Every create call returns a new AmountViewModel built on the injected repository; modelClass is
 * ignored and the result is cast to T.
 */
package com.dornevo.investor.nui.setting.amount

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.UserSessionRepository

class AmountViewModelFactory(
    private val iSettingRepo: UserSessionRepository
) : ViewModelFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AmountViewModel(iSettingRepo) as T
    }
}
