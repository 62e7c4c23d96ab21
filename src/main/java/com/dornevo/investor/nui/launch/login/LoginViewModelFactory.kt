/*
 * Builds a LoginViewModel on the AccountRepository given to the factory, whatever class is
 * requested, and casts it unchecked to the caller's type.
 */
package com.dornevo.investor.nui.launch.login

import androidx.lifecycle.ViewModel
import com.dornevo.investor.nui.base.ViewModelFactory
import com.dornevo.investor.repository.AccountRepository

class LoginViewModelFactory constructor(
  iLaunchRepo: AccountRepository
) : ViewModelFactory() {
  private val repo = iLaunchRepo

  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    @Suppress("UNCHECKED_CAST")
    return LoginViewModel(repo) as T
  }
}
