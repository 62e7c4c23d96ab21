package com.dornevo.investor.nui.setting.web

import com.dornevo.investor.repository.AllocationRepository

class WebViewModelFactoryCreator {
    infix fun create(iCrowdfundingRepo: AllocationRepository): WebViewModelFactory {
        return WebViewModelFactory(iCrowdfundingRepo)
    }
}
