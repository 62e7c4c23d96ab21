/*
 * Single opt-out outcome. A null error means the opt-out succeeded.
 */
package com.dornevo.investor.nui.setting.aiOptOut.data

data class OptOutAIOptOutActivityData(override val error: Throwable? = null) : AIOptOutState(error)
