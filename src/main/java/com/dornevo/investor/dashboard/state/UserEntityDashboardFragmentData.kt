/*
 * Like GetUserDashboardFragmentData, a state holding just an optional error.
 */
package com.dornevo.investor.dashboard.state

data class UserEntityDashboardFragmentData(
    override val error: Throwable? = null
) : DashboardFragmentData(error)
