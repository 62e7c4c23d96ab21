package com.dornevo.investor.nui.setting.sat.update

import com.dornevo.investor.repository.AccountRepository

/**
 * Keeps factory construction apart from the activity, so the repository can be supplied from
 * outside.
 */
class UpdateSATFactoryProvider {
    fun createViewModelFactory(iLaunchRepo: AccountRepository) =
        UpdateSATViewModelFactory(iLaunchRepo)
}
