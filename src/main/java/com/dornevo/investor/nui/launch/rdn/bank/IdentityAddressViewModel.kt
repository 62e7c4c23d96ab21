/*
 * Sends the repository calls for the identity and address step and reports every outcome as base
 * data posted to the fragment. Each subscription is registered with addDisposable, and the loading
 * and scheduler transformers wrap both calls.
 */
package com.dornevo.investor.nui.launch.rdn.bank

import com.dornevo.investor.model.RdnIdentityInfo
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.rdn.result.RdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.SaveRdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.SearchResultSearchAddressActivityData
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.rxkotlin.subscribeBy

class IdentityAddressViewModel(override val repo: AccountRepository): BaseViewModel<RdnFragmentData>(repo) {

    /**
     * A success wraps the returned address list; a failure posts a null list with the error, which
     * the fragment treats the same as finding no match.
     */
    fun fetchAddresses(zipCode: String) {
        addDisposable(
            repo.getRdnAddresses(zipCode)
                .compose(createLoadingSingleTransformer())
                .compose(applySchedulersForSingle())
                .subscribeBy(
                    onSuccess = {
                        postBaseData(SearchResultSearchAddressActivityData(it.data))
                    },
                    onError = {
                        postBaseData(SearchResultSearchAddressActivityData(null, it))
                    }
                )
        )
    }

    /**
     * Builds the info from the current user status; the fragment calls this once through its lazy
     * property.
     */
    fun createInitialInfo() = RdnIdentityInfo(repo.getUserStatus())

    /**
     * Both outcomes post SaveRdnFragmentData, and only a failure carries the throwable.
     */
    fun saveIdentityInfo(rdnIdentityInfo: RdnIdentityInfo) {
        addDisposable(
            repo.saveRdnIdentityInfo(rdnIdentityInfo)
                .compose(applySchedulersForCompletable())
                .compose(createLoadingCompletableTransformer())
                .subscribeBy(
                    onComplete = {
                        postBaseData(SaveRdnFragmentData())
                    },
                    onError = {
                        postBaseData(SaveRdnFragmentData(it))
                    }
                )
        )
    }
}
