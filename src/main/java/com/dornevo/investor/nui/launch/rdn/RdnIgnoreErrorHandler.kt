/*
 * Swallows any Throwable so fire-and-forget subscriptions end silently.
 */
package com.dornevo.investor.nui.launch.rdn

object RdnIgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(t: Throwable) { }
}
