/*
 * Supplies a SignUpViewModelFactory for Dagger by asking SignUpFactoryProvider.createFactory for
 * one, given an AccountRepository. Unlike the module-based providers, the SignUpFactoryProvider
 * itself comes from a Provider, so both objects are resolved again on each get().
 */
package com.dornevo.investor.nui.launch.signUp;

import com.dornevo.investor.repository.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SignUpProvider implements Factory<SignUpViewModelFactory>{
  private final Provider<SignUpFactoryProvider> factoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public SignUpProvider(Provider<SignUpFactoryProvider> factoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.factoryProvider = factoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public SignUpViewModelFactory get() {
    // Java evaluates arguments left to right, so the factory provider is queried before the
    // repository provider.
    return provideSignUp(factoryProvider.get(), accountRepositoryProvider.get());
  }
  public static SignUpViewModelFactory provideSignUp(SignUpFactoryProvider factory, AccountRepository accountRepository) {
    SignUpViewModelFactory newFactory = factory.createFactory(accountRepository);
      return Preconditions.checkNotNull(newFactory,"Cannot return null from a non-@Nullable @Provides method");
  }
}
