package com.dornevo.investor.nui.launch.explain

import com.dornevo.investor.repository.AccountRepository

class ExplainFactory {
    /**
     * Only wraps the repository; ExplainViewModel is created later by the returned factory.
     */
    fun createViewModelFactory(iLaunchRepo: AccountRepository): ExplainViewModelFactory {
        return ExplainViewModelFactory(iLaunchRepo)
    }
}
