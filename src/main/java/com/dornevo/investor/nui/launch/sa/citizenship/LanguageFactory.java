/*
 * Supplies a CitizenshipViewModelFactory: get() pulls an AccountRepository from its provider and
 * passes it to CitizenshipViewModelFactoryProvider.createFactory, and the static helper refuses a
 * null result.
 */
package com.dornevo.investor.nui.launch.sa.citizenship;

import com.dornevo.investor.repository.AccountRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LanguageFactory implements Factory<CitizenshipViewModelFactory> {
  private final CitizenshipViewModelFactoryProvider module;
  private final Provider<AccountRepository> repositoryProvider;

  public LanguageFactory(CitizenshipViewModelFactoryProvider module,
      Provider<AccountRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CitizenshipViewModelFactory get() {
    return provideLanguage(module, repositoryProvider.get());
  }

  public static CitizenshipViewModelFactory provideLanguage(
      CitizenshipViewModelFactoryProvider module, AccountRepository repository) {
    // A null from createFactory throws NullPointerException with this message, so callers never
    // receive null. The helper is static and needs no LanguageFactory instance.
    return Preconditions.checkNotNull(module.createFactory(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
