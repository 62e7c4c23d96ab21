/*
 * FlowResult that carries a throwable and passes continueFlow to its parent.
 */
package com.dornevo.investor.profile

class TamperCheckError(
        val isTamperModuleEnabled: Boolean = true,
        val throwable: Throwable,
        override val continueFlow: Boolean
) : FlowResult(continueFlow)
