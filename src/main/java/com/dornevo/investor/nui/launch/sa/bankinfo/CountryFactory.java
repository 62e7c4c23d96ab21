/*
 * Produces a BankInfoViewModelFactory: each get() fetches an AccountRepository from its provider
 * and hands it to BankInfoModule.provideFactory.
 */
package com.dornevo.investor.nui.launch.sa.bankinfo;

import com.dornevo.investor.repository.AccountRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CountryFactory implements Factory<BankInfoViewModelFactory> {
  private final BankInfoModule module;
  private final Provider<AccountRepository> repositoryProvider;

  public CountryFactory(BankInfoModule module, Provider<AccountRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BankInfoViewModelFactory get() {
    return provideCountry(module, repositoryProvider.get());
  }

  public static BankInfoViewModelFactory provideCountry(BankInfoModule module,
      AccountRepository repository) {
    // A null from the module is not returned; checkNotNull throws NullPointerException carrying
    // this message.
    return Preconditions.checkNotNull(module.provideFactory(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
