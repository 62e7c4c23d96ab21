/*
 * Supplies a ResidentialInfoViewModelFactory: each get() takes an AccountRepository from its
 * provider and calls ResidentialInfoModule.provideFactory with it.
 */
package com.dornevo.investor.nui.launch.sa.residential;

import com.dornevo.investor.repository.AccountRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WalletFactory implements Factory<ResidentialInfoViewModelFactory> {
  private final ResidentialInfoModule module;
  private final Provider<AccountRepository> repositoryProvider;

  public WalletFactory(ResidentialInfoModule module,
      Provider<AccountRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ResidentialInfoViewModelFactory get() {
    // The provider is asked again on every call; nothing is cached here.
    return provideWallet(module, repositoryProvider.get());
  }

  public static ResidentialInfoViewModelFactory provideWallet(ResidentialInfoModule module,
      AccountRepository repository) {
    // A null from the module throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(module.provideFactory(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
