/*
 * Every create call returns a new BorrowerExposureViewModel on the injected repository; modelClass
 * is ignored and the result is cast to the requested T.
 */
package com.dornevo.investor.nui.setting.borrowerExposure

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.UserSessionRepository

class BorrowerExposureViewModelFactory(
    private val iSettingRepo: UserSessionRepository
) : ViewModelFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return BorrowerExposureViewModel(iSettingRepo) as T
    }
}
