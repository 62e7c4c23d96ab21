package com.dornevo.investor.nui.setting.download

import com.dornevo.investor.repository.UserSessionRepository

class DownloadModule {

    /**
     * Hands the session repository to the factory that builds DownloadViewModel.
     */
    fun createViewModelFactory(iSettingRepo: UserSessionRepository): DownloadViewModelFactory {
        return DownloadViewModelFactory(iSettingRepo)
    }
}
