/*
 * Exposes the user's country as a CurrencyType, read from the repository's getUser on every
 * access, so the disclaimer screen can pick its texts.
 */
package com.dornevo.investor.nui.crowdfunding.invest.calculate.disclaimer

import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.base.ErrorData
import com.dornevo.investor.repository.BaseRepository

class DisclaimerViewModel(override val repo: BaseRepository) : BaseViewModel<ErrorData>(repo) {

    val country: CurrencyType
        get() = repo.getUser()
}
