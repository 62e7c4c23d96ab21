/*
 * Sealed root of the master data results that forwards the error to ErrorData, so a when over its
 * subclasses can be exhaustive.
 */
package com.dornevo.investor.nui.launch.sa.results

import com.dornevo.investor.nui.base.ErrorData

sealed class MasterDataActivityData(override val error: Throwable?) : ErrorData(error) {
}
