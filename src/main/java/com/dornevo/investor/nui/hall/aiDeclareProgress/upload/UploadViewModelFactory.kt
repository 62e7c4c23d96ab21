/*
 * Builds DocUploadViewModel from the stored UserSessionRepository, returning it for any requested
 * modelClass through an unchecked cast.
 */
package com.dornevo.investor.nui.hall.aiDeclareProgress.upload

import androidx.lifecycle.ViewModel

import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.UserSessionRepository

class UploadViewModelFactory (
    iSettingRepo : UserSessionRepository
) : ViewModelFactory() {

    private val settingRepo = iSettingRepo

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DocUploadViewModel(settingRepo) as T
    }
}
