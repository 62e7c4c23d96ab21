/*
 * Abstract base for hall failure states that only subclasses can construct; its error is null.
 */
package com.dornevo.investor.nui.hall.state

import com.dornevo.investor.nui.base.ErrorData

abstract class HallFailureState protected constructor() : ErrorData(null) {

    override val error: Throwable? = null

}
