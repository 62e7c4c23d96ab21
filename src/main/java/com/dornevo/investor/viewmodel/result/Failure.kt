/*
 * Sealed base for result objects that hand an optional throwable up to ErrorData.
 */
package com.dornevo.investor.viewmodel.result

import com.dornevo.investor.nui.base.ErrorData

sealed class Failure(override val error: Throwable?) : ErrorData(error) {

}
