package com.dornevo.investor.nui.setting.selectLoanType

import com.dornevo.investor.repository.UserSessionRepository

class SelectLoanTypeViewModelFactoryCreator {
    infix fun create(iSettingRepo: UserSessionRepository): SelectLoanTypeViewModelFactory {
        return SelectLoanTypeViewModelFactory(iSettingRepo)
    }
}
