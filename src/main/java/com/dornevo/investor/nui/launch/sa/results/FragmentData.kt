/*
 * Abstract base for fragment results whose constructor passes the error straight on to ErrorData.
 */
package com.dornevo.investor.nui.launch.sa.results

import com.dornevo.investor.nui.base.ErrorData

abstract class FragmentData(override val error: Throwable?) : ErrorData(error) {
}
