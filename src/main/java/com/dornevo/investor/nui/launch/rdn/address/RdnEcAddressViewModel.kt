/*
 * Supplies the emergency-contact address screen with the user's currency type and an address model
 * built from the user's status, and saves a finished address through AccountRepository.
 * saveAddress composes the save with the base class's scheduler and loading transformers. It posts
 * a SaveRdnFragmentData whether the save fails or completes; only the failure carries the error.
 */
package com.dornevo.investor.nui.launch.rdn.address

import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.RdnEcAddress
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.rdn.result.RdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.SaveRdnFragmentData
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.rxkotlin.subscribeBy

class RdnEcAddressViewModel constructor(override val repo: AccountRepository) : BaseViewModel<RdnFragmentData>(repo) {

    fun getUserProfile(): CurrencyType {
        return repo.getUser()
    }

    fun getAddressModel(): RdnEcAddress {
        return RdnEcAddress(repo.getUserStatus())
    }

    fun saveAddress(rdnEcAddress: RdnEcAddress) {
        addDisposable(repo.saveRdnEcAddress(rdnEcAddress).compose(applySchedulersForCompletable()).compose(createLoadingCompletableTransformer()).subscribeBy(
            onError = {
                postBaseData(SaveRdnFragmentData(it))
            },
            onComplete = {
                postBaseData(SaveRdnFragmentData())
            }
        ))
    }
}
