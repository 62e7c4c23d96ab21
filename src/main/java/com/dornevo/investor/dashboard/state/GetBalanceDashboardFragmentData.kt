/*
 * Balance state posted from balance notices, with both fields defaulting to null.
 */
package com.dornevo.investor.dashboard.state

data class GetBalanceDashboardFragmentData(
    val balance: Double? = null,
    override val error: Throwable? = null
) : DashboardFragmentData(error)
