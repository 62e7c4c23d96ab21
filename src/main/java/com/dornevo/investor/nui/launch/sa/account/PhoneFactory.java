/*
 * Supplies an AccountViewModelFactory to the dependency graph: get() takes an AccountRepository
 * from its provider and passes it to AccountViewModelProvider.provideViewModelFactory, and a null
 * result is rejected.
 */
package com.dornevo.investor.nui.launch.sa.account;

import com.dornevo.investor.repository.AccountRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PhoneFactory implements Factory<AccountViewModelFactory> {
  private final AccountViewModelProvider module;
  private final Provider<AccountRepository> repositoryProvider;

  public PhoneFactory(AccountViewModelProvider module,
      Provider<AccountRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AccountViewModelFactory get() {
    return providePhone(module, repositoryProvider.get());
  }

  public static AccountViewModelFactory providePhone(AccountViewModelProvider module,
      AccountRepository repository) {
    // A null from the module throws NullPointerException with this message. The method is static,
    // so it can be called without a PhoneFactory instance.
    return Preconditions.checkNotNull(module.provideViewModelFactory(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
