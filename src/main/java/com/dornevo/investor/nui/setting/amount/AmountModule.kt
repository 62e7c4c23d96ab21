package com.dornevo.investor.nui.setting.amount

import com.dornevo.investor.repository.UserSessionRepository

class AmountModule {

    /**
     * Builds the amount screen's view model factory from the session repository.
     */
    fun provideViewModelFactory(iSettingRepo: UserSessionRepository): AmountViewModelFactory {
        return AmountViewModelFactory(iSettingRepo)
    }
}
