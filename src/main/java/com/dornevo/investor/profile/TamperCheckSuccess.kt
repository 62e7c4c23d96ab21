/*
 * FlowResult without a throwable; isTamperModuleEnabled defaults to true.
 */
package com.dornevo.investor.profile

class TamperCheckSuccess(
        val isTamperModuleEnabled: Boolean = true,
        override val continueFlow: Boolean
) : FlowResult(continueFlow)
