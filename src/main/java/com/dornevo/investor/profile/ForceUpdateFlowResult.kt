/*
 * Flow outcome that carries a force-update flag and whether the flow continues.
 */
package com.dornevo.investor.profile

class ForceUpdateFlowResult(
    val forceUpdate: Boolean,
    override val continueFlow: Boolean
) : FlowResult(continueFlow)
