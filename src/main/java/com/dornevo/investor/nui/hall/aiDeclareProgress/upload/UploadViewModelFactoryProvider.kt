/*
 * Dagger module that provides UploadViewModelFactory, built from the injected
 * UserSessionRepository, to components that include it.
 */
package com.dornevo.investor.nui.hall.aiDeclareProgress.upload

import com.dornevo.investor.repository.UserSessionRepository
import dagger.Module
import dagger.Provides

@Module
class UploadViewModelFactoryProvider {
    @Provides
    fun createUploadViewModelFactory(iSettingRepo : UserSessionRepository) : UploadViewModelFactory = UploadViewModelFactory(iSettingRepo)
}
