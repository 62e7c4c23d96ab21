/*
 * Creates the country screen's view model, handing it the repository the factory was built with.
 */
package com.dornevo.investor.nui.launch.selectCountry

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.UserSessionRepository

class SelectCountryViewModelFactory(private val iSettingRepo: UserSessionRepository) : ViewModelFactory() {
    /**
     * Whatever class is requested, a SelectCountryViewModel is returned and cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SelectCountryViewModel(iSettingRepo) as T
}
