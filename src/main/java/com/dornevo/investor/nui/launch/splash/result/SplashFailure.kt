/*
 * Sealed base for splash failures that hands the optional error to ErrorData.
 */
package com.dornevo.investor.nui.launch.splash.result

import com.dornevo.investor.nui.base.ErrorData

sealed class SplashFailure(override val error: Throwable?) : ErrorData(error)
