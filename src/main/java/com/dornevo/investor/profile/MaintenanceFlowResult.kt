/*
 * Flow outcome that carries an active flag, a message, and whether the flow continues.
 */
package com.dornevo.investor.profile

class MaintenanceFlowResult(
    val isActive: Boolean,
    val message: String,
    override val continueFlow: Boolean
) : FlowResult(continueFlow)
