/*
 * View model for RdaFragment; it adds only getPlatformInfo, which returns the CurrencyType that
 * the repository's getUser gives back.
 */
package com.dornevo.investor.nui.launch.sa.password

import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.sa.results.FragmentData
import com.dornevo.investor.repository.AccountRepository

class RdaViewModel(override val repo: AccountRepository): BaseViewModel<FragmentData>(repo) {

    fun getPlatformInfo(): CurrencyType {
        return repo.getUser()
    }
}
