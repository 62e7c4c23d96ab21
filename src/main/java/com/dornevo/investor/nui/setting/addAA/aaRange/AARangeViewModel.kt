/*
 * View model for the range explanation screen: it hands the repository to the base class and
 * passes on the repository's getUser result as getCountryType.
 */
package com.dornevo.investor.nui.setting.addAA.aaRange

import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.setting.aa.data.ResultData
import com.dornevo.investor.repository.UserSessionRepository

class AARangeViewModel(private val repository: UserSessionRepository) : BaseViewModel<ResultData>(repository) {
    override val repo get() = repository

    fun getCountryType() = repository.getUser()
}
