/*
 * Bundles employment status and accredited status option lists with an optional error. Each field
 * defaults to null, so a failure instance can be built with only the error argument.
 */
package com.dornevo.investor.nui.launch.sa.results

import com.dornevo.investor.model.EmploymentStatus
import com.dornevo.investor.model.NamedOption

data class DataWealthInfoFragmentData(
    val employmentStatusList: List<EmploymentStatus>? = null,
    val accreditedStatusList: List<NamedOption>? = null,
    override val error: Throwable? = null
) : FragmentData(error) {
}
