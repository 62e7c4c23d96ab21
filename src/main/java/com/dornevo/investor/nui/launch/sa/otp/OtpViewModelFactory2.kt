/*
 * Builds an OtpViewModel around the given repository for any requested class; the unchecked cast
 * assumes callers ask for OtpViewModel.
 */
package com.dornevo.investor.nui.launch.sa.otp

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class OtpViewModelFactory2(
    private val iLaunchRepo: AccountRepository
) : ViewModelFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = OtpViewModel(iLaunchRepo) as T
}
