/*
 * Holds a list of CategoryListResponse.Category items as states, plus an optional error. Both
 * fields default to null.
 */
package com.dornevo.investor.nui.launch.sa.results

import com.dornevo.investor.network.response.CategoryListResponse

data class GetStateResidentialInfoFragmentData(
    val stateList: List<CategoryListResponse.Category>? = null,
    override val error: Throwable? = null
) : FragmentData(error) {
}
