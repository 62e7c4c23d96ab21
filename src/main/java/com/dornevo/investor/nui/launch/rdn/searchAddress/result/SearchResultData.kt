package com.dornevo.investor.nui.launch.rdn.searchAddress.result

import com.dornevo.investor.model.Address

/**
 * On success rdnAddresses is set. On failure error is set and the other field stays null.
 */
data class SearchResultData(
    val rdnAddresses: List<Address>? = null,
    override val error: Throwable? = null
) : BaseSearchResult(error)
