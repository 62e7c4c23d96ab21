/*
 * Carries the country list for the industry selection screen, or the error that replaced it.
 */
package com.dornevo.investor.nui.setting.selectIndustry.state

import com.dornevo.investor.model.Country

data class DataSelectIndustryActivityData(
    val list: List<Country>? = null,
    override val error: Throwable? = null
) : Failure(error)
