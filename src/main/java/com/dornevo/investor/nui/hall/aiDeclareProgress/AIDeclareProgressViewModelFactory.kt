/*
 * Creates AIDeclareProgressViewModel instances, each sharing the single UserSessionRepository
 * supplied by the Dagger module.
 */
package com.dornevo.investor.nui.hall.aiDeclareProgress

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.UserSessionRepository

class AIDeclareProgressViewModelFactory(iSettingRepo: UserSessionRepository): ViewModelFactory() {

    private val repo: UserSessionRepository = iSettingRepo

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored; the result is cast unchecked to T, whatever class is requested.
        return AIDeclareProgressViewModel(repo) as T
    }
}
