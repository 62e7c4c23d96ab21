/*
 * Holds optional Address results plus an optional throwable; it extends RdnFragmentData, so it
 * belongs to the fragment-side result hierarchy.
 */
package com.dornevo.investor.nui.launch.rdn.result

import com.dornevo.investor.model.Address

data class SearchResultSearchAddressActivityData(
    val rdnAddresses: List<Address>? = null,
    private val throwable: Throwable? = null
) : RdnFragmentData(throwable) {
    override val error: Throwable?
        get() = throwable
}
