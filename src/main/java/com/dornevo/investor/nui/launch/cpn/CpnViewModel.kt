/*
 * Connects the phone-confirmation screen to AccountRepository. Each outcome is posted as
 * ConfirmCpnActivityData, and the user's country config is read on demand.
 */
package com.dornevo.investor.nui.launch.cpn

import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.error.ResultException
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.cpn.data.ConfirmCpnActivityData
import com.dornevo.investor.nui.launch.cpn.data.ConfirmCpnResult
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.rxkotlin.subscribeBy

class CpnViewModel(override val repo: AccountRepository) : BaseViewModel<ConfirmCpnResult>(repo) {

    /**
     * A stream error and an unsuccessful response both post an error, and the second wraps the
     * response message in ResultException. A success posts the key, which is null if the response
     * has no data. The subscription is tracked through addDisposable.
     */
    fun confirmPhoneNumber(code: String, number: String) {
        addDisposable(repo.confirmPhoneNumber(code, number).compose(applySchedulersForSingle()).compose(createLoadingSingleTransformer()).subscribeBy(
                onError = { postBaseData(ConfirmCpnActivityData(error = it)) },
                onSuccess = { if (it.isSuccess) postBaseData(ConfirmCpnActivityData(key = it.data?.key)) else postBaseData(ConfirmCpnActivityData(error = ResultException(it.message))) }
        ))
    }

    /**
     * CpnActivity uses this value's code as the region for its dial-code lookup.
     */
    fun getCountryConfig(): CurrencyType {
        return repo.getUser()
    }
}
