/*
 * Exhaust-balance toggle result; a null error means the update succeeded.
 */
package com.dornevo.investor.nui.setting.eb.toggle

data class ToggleEBActivityData(override val error: Throwable? = null) :
    EBActivityData(error)
