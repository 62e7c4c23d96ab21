/*
 * Fragment-level result holding an optional list of EmploymentStatus values and an optional
 * throwable that the error override hands back unchanged.
 */
package com.dornevo.investor.nui.launch.rdn.result

import com.dornevo.investor.model.EmploymentStatus

data class GetEmploymentStatusRdnFragmentData(
    val employmentStatuses: List<EmploymentStatus>? = null,
    private val throwable: Throwable? = null
) : RdnFragmentData(throwable) {
    override val error: Throwable?
        get() = throwable
}
