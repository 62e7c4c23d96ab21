package com.dornevo.investor.nui.dashboard.rda.data

/**
 * A null throwable marks success. A non-null one carries the failure.
 */
data class ReAgreeRdaActivityData(
    override val throwable: Throwable? = null
) : ReAgreeRdaData(throwable)
