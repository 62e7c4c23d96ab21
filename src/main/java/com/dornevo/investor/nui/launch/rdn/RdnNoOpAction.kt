/*
 * Completion callback that does nothing, used for fire-and-forget subscriptions.
 */
package com.dornevo.investor.nui.launch.rdn

object RdnNoOpAction : () -> Unit {
    override fun invoke() { }
}
