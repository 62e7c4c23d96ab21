/*
 * Builds the settings view model over the repository given at construction; create ignores
 * modelClass and always returns a SettingViewModel cast to T.
 */
package com.dornevo.investor.setting.viewmodel

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.UserSessionRepository

class SettingViewModelFactory(iSettingRepo: UserSessionRepository) : ViewModelFactory() {

	private val repo: UserSessionRepository = iSettingRepo

	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		return SettingViewModel(repo) as T
	}
}
