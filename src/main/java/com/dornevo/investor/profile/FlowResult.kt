/*
 * Sealed root of the flow outcomes; every outcome states whether the flow continues.
 */
package com.dornevo.investor.profile

sealed class FlowResult(open val continueFlow: Boolean)
