/*
 * Sealed base for BNI account details results, each passing an optional error to ErrorData.
 */
package com.dornevo.investor.bni.account.details

import com.dornevo.investor.nui.base.ErrorData

sealed class BniAccountDetailsResult(override val
        error: Throwable?
) : ErrorData(error)
