/*
 * Common base for settings results, exposing the constructor's throwable as error.
 */
package com.dornevo.investor.setting.viewmodel.state

import com.dornevo.investor.nui.base.ErrorData

abstract class SettingResult(private val throwable: Throwable?) : ErrorData(throwable) {
	override val error: Throwable? get() {
		return throwable
	}
}
