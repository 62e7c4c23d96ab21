/*
 * Passes the repository's values to the privilege screen and loads the tier: loadTier subscribes
 * to repo.getTier() through RxFunctionAdapter with the applySchedulersForFlowable schedulers.
 */
package com.dornevo.investor.nui.dashboard.privilege

import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.repository.StatementRepository
import com.dornevo.investor.dashboard.state.DashboardFragmentData
import com.dornevo.investor.dashboard.state.GetTierDashboardFragmentData as GetTierDashboardData

internal class PrivilegeViewModel(override val repo: StatementRepository): BaseViewModel<DashboardFragmentData>(repo) {
    val country: CurrencyType
        get() = repo.getUser()

    val learnMoreUrl: String?
        get() = repo.getEmail()

    fun saveDeepLink(deepLink: String) = repo.setToken(deepLink)

    /**
     * Both each emitted tier and any error are posted as GetTierDashboardData, so the activity
     * handles them through one onDataReady branch.
     */
    fun loadTier() {
        addDisposable(repo.getTier().compose(RxFunctionAdapter(applySchedulersForFlowable())).subscribe(
            { postBaseData(GetTierDashboardData(it)) },
            { postBaseData(GetTierDashboardData(error = it)) }
        ))
    }
}
