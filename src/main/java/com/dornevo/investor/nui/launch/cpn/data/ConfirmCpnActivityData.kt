/*
 * Data for one result that carries an optional key or an error, both null by default.
 */
package com.dornevo.investor.nui.launch.cpn.data

data class ConfirmCpnActivityData(
        val key : String? = null,
        override val error : Throwable? = null
): ConfirmCpnResult(error)
