/*
 * Dagger module that supplies a DownloadViewModelFactory built around the injected
 * UserSessionRepository.
 */
package com.dornevo.investor.nui.setting.download

import com.dornevo.investor.repository.UserSessionRepository
import dagger.Module
import dagger.Provides

@Module
class DownloadModule {

    @Provides
    fun createViewModelFactory(iSettingRepo: UserSessionRepository): DownloadViewModelFactory {
        return DownloadViewModelFactory(iSettingRepo)
    }
}
