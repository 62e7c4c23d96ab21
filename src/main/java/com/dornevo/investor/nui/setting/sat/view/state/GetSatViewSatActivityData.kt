/*
 * Screen state carrying an optional reverification status and an optional throwable, which is
 * reported as error.
 */
package com.dornevo.investor.nui.setting.sat.view.state

import com.dornevo.investor.model.ReverificationStatus

data class GetSatViewSatActivityData(
        val sat: ReverificationStatus? = null,
        val throwable: Throwable? = null
) : ErrorState(throwable) {
    override val error: Throwable? get() = throwable
}
