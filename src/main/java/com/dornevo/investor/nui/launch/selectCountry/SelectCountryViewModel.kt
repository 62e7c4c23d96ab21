/*
 * Thin layer over the user session repository for the country screen. It reads and writes the
 * country and runs the logout whose result the activity waits for.
 */
package com.dornevo.investor.nui.launch.selectCountry

import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.selectCountry.g.LogoutSelectCountryActivityData
import com.dornevo.investor.nui.launch.selectCountry.g.LogoutSelectCountryActivityState
import com.dornevo.investor.repository.UserSessionRepository
import io.reactivex.rxkotlin.subscribeBy

class SelectCountryViewModel(override val repo: UserSessionRepository) :
        BaseViewModel<LogoutSelectCountryActivityState>(repo) {

    fun getCountryType() = repo.getUser()

    fun saveCountryType(countryType: CurrencyType, flag: Boolean) {
        repo.setCountryType(countryType, flag)
    }

    /**
     * The subscription is registered through addDisposable and goes through the base class's
     * scheduler and loading transformers before posting.
     */
    fun logout() {
        // The logged-out state is posted whether the logout call succeeds or fails
        addDisposable(repo.logout()
                .compose(applySchedulersForSingle())
                .compose(createLoadingSingleTransformer())
                .subscribeBy(onSuccess = {
                    postBaseData(LogoutSelectCountryActivityData())
                }, onError = {
                    postBaseData(LogoutSelectCountryActivityData())
                })
        )
    }

    /**
     * Writes through setUser; the activity calls this just before saveCountryType.
     */
    fun selectCountry(countryType: CurrencyType) {
        repo.setUser(countryType)
    }
}
