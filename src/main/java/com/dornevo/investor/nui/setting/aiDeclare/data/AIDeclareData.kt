/*
 * Abstract base for AI declaration screen data whose error property defaults to null.
 */
package com.dornevo.investor.nui.setting.aiDeclare.data

import com.dornevo.investor.nui.base.ErrorData

abstract class AIDeclareData protected constructor() : ErrorData(null) {
    override val error: Throwable? = null
}
