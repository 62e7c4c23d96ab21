package com.dornevo.investor.nui.launch.splash.result

import com.dornevo.investor.nui.base.ErrorData

/**
 * getError returns the throwable given here, which may be null.
 */
sealed class SplashFailure(private val throwable: Throwable?) : ErrorData(throwable) {
    override fun getError(): Throwable? {
        return throwable
    }

}
