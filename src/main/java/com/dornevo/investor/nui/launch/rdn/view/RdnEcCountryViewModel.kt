/*
 * Backs the emergency-contact country screen: it gives the user's currency type, whose code is the
 * fallback country, and a fresh address model built from the user's status. saveAddressCountry
 * sends the edited model to the repository's country save, composed with the base class's
 * scheduler and loading transformers. It posts a SaveRdnFragmentData on completion or failure, and
 * the failure one carries the error.
 */
package com.dornevo.investor.nui.launch.rdn.view

import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.RdnEcAddress
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.rdn.result.RdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.SaveRdnFragmentData
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.rxkotlin.subscribeBy

class RdnEcCountryViewModel constructor(override val repo: AccountRepository) : BaseViewModel<RdnFragmentData>(repo) {

    fun getUserProfile(): CurrencyType {
        return repo.getUser()
    }

    fun getAddressModel(): RdnEcAddress = RdnEcAddress(repo.getUserStatus())

    fun saveAddressCountry(rdnEcAddress: RdnEcAddress) {
        addDisposable(repo.saveRdnEcAddressCountry(rdnEcAddress).compose(applySchedulersForCompletable()).compose(createLoadingCompletableTransformer()).subscribeBy(
            onError = {
                postBaseData(SaveRdnFragmentData(it))
            },
            onComplete = {
                postBaseData(SaveRdnFragmentData())
            }
        ))
    }
}
