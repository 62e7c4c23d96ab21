package com.dornevo.investor.nui.setting.referral

import com.dornevo.investor.repository.UserSessionRepository

class ReferralViewModelFactoryProvider {

    fun createViewModelFactory(iSettingRepo: UserSessionRepository) =
        ReferralViewModelFactory(iSettingRepo)

}
