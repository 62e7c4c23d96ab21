/*
 * Holds a ProductConfig, named countryConfig here, together with an optional error; both are null
 * by default.
 */
package com.dornevo.investor.nui.launch.sa.results

import com.dornevo.investor.model.ProductConfig

data class GetPersonalInfoMasterDataSAFragmentData(
    val countryConfig: ProductConfig? = null,
    override val error: Throwable? = null
) : FragmentData(error) {
}
