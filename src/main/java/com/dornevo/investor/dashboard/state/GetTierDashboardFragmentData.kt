/*
 * Tier state, holding TierInfo on success or only an error when the tier stream fails.
 */
package com.dornevo.investor.dashboard.state

import com.dornevo.investor.model.TierInfo

data class GetTierDashboardFragmentData(
    val tier: TierInfo? = null,
    override val error: Throwable? = null
) : DashboardFragmentData(error)
