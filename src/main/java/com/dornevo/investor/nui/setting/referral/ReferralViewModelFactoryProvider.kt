/*
 * Dagger module that builds ReferralViewModelFactory from the injected UserSessionRepository for
 * the referral screen.
 */
package com.dornevo.investor.nui.setting.referral

import com.dornevo.investor.repository.UserSessionRepository
import dagger.Module
import dagger.Provides

@Module
class ReferralViewModelFactoryProvider {

    @Provides

    fun createViewModelFactory(iSettingRepo: UserSessionRepository) =
        ReferralViewModelFactory(iSettingRepo)

}
