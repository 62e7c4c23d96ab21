/*
 * Runs the residential-address requests against AccountRepository and reports each outcome as
 * RdnFragmentData through postBaseData. loadAddresses fetches addresses for a zip code and posts a
 * SearchResultSearchAddressActivityData that carries either the address list or the error.
 * saveResidentialInfo stores the user's choice and posts a SaveRdnFragmentData, which is empty on
 * success or holds the throwable. Every subscription is handed to addDisposable.
 */
package com.dornevo.investor.nui.launch.rdn.address2

import com.dornevo.investor.model.RdnResidentialInfo
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.rdn.result.RdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.SaveRdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.SearchResultSearchAddressActivityData
import com.dornevo.investor.network.response.DataListResponse
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.rxkotlin.subscribeBy

class ResidentialAddressViewModel(override val repo: AccountRepository) : BaseViewModel<RdnFragmentData>(repo) {

    fun loadAddresses(zipCode: String) {
        addDisposable(repo.getRdnAddresses(zipCode)
                .compose(createLoadingSingleTransformer())
                .compose(applySchedulersForSingle<DataListResponse>().let { ResidentialAddressSingleTransformer(it) })
                .subscribeBy(
                        onError = {
                            postBaseData(SearchResultSearchAddressActivityData(throwable = it))
                        },
                        onSuccess = {
                            postBaseData(SearchResultSearchAddressActivityData(it.data))
                        }
                )
        )
    }

    /**
     * Each call creates a new RdnResidentialInfo seeded from the repository's current user status.
     */
    fun buildResidentialInfo(): RdnResidentialInfo {
        return RdnResidentialInfo(repo.getUserStatus())
    }

    fun saveResidentialInfo(rdnResidentialInfo: RdnResidentialInfo, signUpAfterSubmit: Boolean) {
        addDisposable(repo.saveRdnResidentialInfo(rdnResidentialInfo, signUpAfterSubmit)
                .compose(applySchedulersForCompletable().let {
                    ResidentialAddressCompletableMapper(it)
                })
                .compose(createLoadingCompletableTransformer())
                .subscribeBy(
                        onError = {
                            postBaseData(SaveRdnFragmentData(it))
                        },
                        onComplete = {
                            postBaseData(SaveRdnFragmentData())
                        }
                )
        )
    }
}
