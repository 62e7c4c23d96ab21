/*
 * Creates an OtpViewModel from the injected AccountRepository, whatever modelClass is asked for.
 */
package com.dornevo.investor.nui.launch.sa.verification

import androidx.lifecycle.ViewModel

import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class OtpViewModelFactory(private val iLaunchRepo: AccountRepository) : ViewModelFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        OtpViewModel(iLaunchRepo) as T
}
