/*
 * Serves both company fragments. It builds an RdnCompanyAddress from the repository's user status
 * and exposes the user through getConfig. It saves an address through the repository's Completable
 * and posts the outcome to the observing fragment as SaveRdnFragmentData.
 */
package com.dornevo.investor.nui.launch.rdn.company

import com.dornevo.investor.model.RdnCompanyAddress
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.rdn.result.RdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.SaveRdnFragmentData
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.rxkotlin.subscribeBy

class CompanyAddressViewModel(override val repo: AccountRepository) :
    BaseViewModel<RdnFragmentData>(repo) {

    fun getConfig() = repo.getUser()

    fun createRdnCompanyAddress() = RdnCompanyAddress(repo.getUserStatus())

    /**
     * In RxKotlin's Completable.subscribeBy the first lambda is onError, so a failure posts
     * SaveRdnFragmentData holding the Throwable and completion posts an empty one; addDisposable
     * keeps the subscription.
     */
    fun saveCompanyAddress(rdnCompanyAddress: RdnCompanyAddress, isNewAddress: Boolean) {
        val completable = repo.saveRdnCompanyAddress(rdnCompanyAddress, isNewAddress)
            .compose(applySchedulersForCompletable())
            .compose(createLoadingCompletableTransformer())
        addDisposable(
            completable.subscribeBy(
                {
                    postBaseData(SaveRdnFragmentData(it))
                },
                {
                    postBaseData(SaveRdnFragmentData())
                }
            )
        )
    }
}
