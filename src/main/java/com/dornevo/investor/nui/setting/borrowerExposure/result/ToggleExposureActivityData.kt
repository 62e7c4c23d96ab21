/*
 * Exposure result whose error is exactly the optional throwable passed in.
 */
package com.dornevo.investor.nui.setting.borrowerExposure.result

data class ToggleExposureActivityData(private val throwable: Throwable? = null) : ExposureResult(throwable) {
    override val error: Throwable? get() = throwable
}
