package com.dornevo.investor.nui.launch.rdn.searchAddress

import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.rdn.searchAddress.result.BaseSearchResult
import com.dornevo.investor.nui.launch.rdn.searchAddress.result.SearchResultData
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.rxkotlin.subscribeBy

class SearchAddressViewModel(override val repo: AccountRepository) : BaseViewModel<BaseSearchResult>(repo) {

    /**
     * Each call starts its own request. If searches overlap, the last one to finish decides the
     * list. Success posts the response data. Failure posts only the error and leaves
     * rdnAddresses null.
     */
    fun searchRdnAddresses(searchKeyword: String) {
        addDisposable(repo.getRdnAddresses(searchKeyword)
                .compose(createLoadingSingleTransformer())
                .compose(applySchedulersForSingle())
                .subscribeBy(onSuccess = {
                    postBaseData(SearchResultData(rdnAddresses = it.data))
                }, onError = {
                    postBaseData(SearchResultData(error = it))
                }))
    }
}
