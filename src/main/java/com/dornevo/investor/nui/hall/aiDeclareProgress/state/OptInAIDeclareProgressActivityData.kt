/*
 * State variant that carries an optional error and nothing else.
 */
package com.dornevo.investor.nui.hall.aiDeclareProgress.state

data class OptInAIDeclareProgressActivityData(override val error: Throwable? = null) :
        AIDeclareProgressActivityData(error)
