/*
 * Builds EmergencyContactViewModel with the injected repository whatever modelClass is asked for,
 * casting it to T unchecked.
 */
package com.dornevo.investor.nui.launch.rdn.emergencycontact

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class EmergencyContactViewModelFactory(private val iLaunchRepo: AccountRepository) : ViewModelFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return EmergencyContactViewModel(iLaunchRepo) as T
    }
}
