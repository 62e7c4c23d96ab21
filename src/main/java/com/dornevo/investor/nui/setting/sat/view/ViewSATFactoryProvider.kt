package com.dornevo.investor.nui.setting.sat.view

import com.dornevo.investor.repository.AccountRepository

/**
 * Keeps factory construction apart from the activity, so the repository can be supplied from
 * outside.
 */
class ViewSATFactoryProvider {
    fun createViewModelFactory(iLaunchRepo: AccountRepository) =
        ViewSATViewModelFactory(iLaunchRepo)
}
