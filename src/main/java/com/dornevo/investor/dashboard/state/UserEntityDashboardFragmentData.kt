package com.dornevo.investor.dashboard.state

/**
 * Holds no payload, so equality depends only on the throwable.
 */
data class UserEntityDashboardFragmentData(
    override val throwable: Throwable? = null
) : DashboardFragmentData(throwable)
