package com.dornevo.investor.nui.setting.aiDeclare

import com.dornevo.investor.repository.UserSessionRepository

/**
 * Wraps the repository in the view model factory for this screen.
 */
class AIDeclareFactory {
    fun createFactory(iSettingRepo: UserSessionRepository): AIDeclareViewModelFactory{
        return AIDeclareViewModelFactory(iSettingRepo)
    }
}
