/*
 * Builds a DownloadViewModel over the injected repository and returns it for whatever model class
 * is requested.
 */
package com.dornevo.investor.nui.setting.download

import androidx.lifecycle.ViewModel

import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.UserSessionRepository

class DownloadViewModelFactory(private val iSettingRepo: UserSessionRepository) : ViewModelFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DownloadViewModel(iSettingRepo) as T
    }
}
