package com.dornevo.investor.nui.hall.aiDeclareProgress.upload

import com.dornevo.investor.repository.UserSessionRepository

class UploadViewModelFactoryProvider {
    /**
     * Builds the factory around the given session repository.
     */
    fun createUploadViewModelFactory(iSettingRepo : UserSessionRepository) : UploadViewModelFactory = UploadViewModelFactory(iSettingRepo)
}
