/*
 * Returns an UploadDocViewModel holding the injected repository for any requested class, cast
 * unchecked to T.
 */
package com.dornevo.investor.nui.launch.sa.view

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class UploadDocViewModelFactory(private var iLaunchRepo: AccountRepository) : ViewModelFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return UploadDocViewModel(iLaunchRepo) as T
    }
}
