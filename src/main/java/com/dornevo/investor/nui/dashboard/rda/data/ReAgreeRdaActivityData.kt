/*
 * Outcome posted by reAgree; error stays null when the request completes.
 */
package com.dornevo.investor.nui.dashboard.rda.data

data class ReAgreeRdaActivityData(
    override val error: Throwable? = null
) : ReAgreeRdaData(error)
