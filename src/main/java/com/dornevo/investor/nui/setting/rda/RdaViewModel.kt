/*
 * Gives RdaActivity the user's currency type, read from UserSessionRepository through getUser.
 */
package com.dornevo.investor.nui.setting.rda

import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.repository.UserSessionRepository
import com.dornevo.investor.nui.base.RepoViewModel

class RdaViewModel(override val repo: UserSessionRepository) : RepoViewModel(repo) {

    fun getSettingType(): CurrencyType {
        return repo.getUser()
    }
}
