/*
 * Result posted after a save attempt; error is null on success.
 */
package com.dornevo.investor.nui.setting.sat.update.state

data class UpdateSATActivityData(
    override val error: Throwable? = null
) : UpdateSATResult(error)
