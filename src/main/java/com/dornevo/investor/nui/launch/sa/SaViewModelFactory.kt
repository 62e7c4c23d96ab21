/*
 * Supplies SaViewModel instances to the ViewModel framework, passing in the AccountRepository it
 * was given, and returns an SaViewModel for every requested class.
 */
package com.dornevo.investor.nui.launch.sa

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class SaViewModelFactory(private val iLaunchRepo: AccountRepository) : ViewModelFactory() {
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T
      = SaViewModel(iLaunchRepo) as T
}
