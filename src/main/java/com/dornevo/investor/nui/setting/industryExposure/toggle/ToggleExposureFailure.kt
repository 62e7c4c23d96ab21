/*
 * Failure result for toggling an exposure setting that carries an optional throwable, passing it
 * to the parent result type.
 */
package com.dornevo.investor.nui.setting.industryExposure.toggle

data class ToggleExposureFailure(override val error: Throwable? = null) : ToggleExposureResult(error) {

    override fun toString(): String = "ToggleExposureActivityData(throwable=$error)"
}
