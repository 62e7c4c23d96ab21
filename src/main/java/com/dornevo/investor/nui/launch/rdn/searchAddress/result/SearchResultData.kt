package com.dornevo.investor.nui.launch.rdn.searchAddress.result

import com.dornevo.investor.model.Address

/**
 * On success rdnAddresses is set. On failure throwable is set and the other field stays null.
 */
data class SearchResultData(
    val rdnAddresses: List<Address>? = null,
    override val throwable: Throwable? = null
) : BaseSearchResult(throwable)
