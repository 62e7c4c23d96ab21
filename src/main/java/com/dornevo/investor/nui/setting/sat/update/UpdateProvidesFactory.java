/*
 * Produces an UpdateSATViewModelFactory from two providers. get() resolves both the
 * UpdateSATFactoryProvider and the AccountRepository on every call. The static provide() then asks
 * the former to build the factory from the latter and rejects a null result.
 */
package com.dornevo.investor.nui.setting.sat.update;

import com.dornevo.investor.repository.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UpdateProvidesFactory implements Factory<UpdateSATViewModelFactory> {
  /**
   * Unlike the other factories' stored delegates, this one comes through a Provider, and get()
   * asks it for the delegate before every build.
   */
  private final Provider<UpdateSATFactoryProvider> delegateFactoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public UpdateProvidesFactory(Provider<UpdateSATFactoryProvider> delegateFactoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.delegateFactoryProvider = delegateFactoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public UpdateSATViewModelFactory get() {
    return provide(delegateFactoryProvider.get(), accountRepositoryProvider.get());
  }

  public static UpdateSATViewModelFactory provide(UpdateSATFactoryProvider delegateFactory,
      AccountRepository accountRepository) {
    UpdateSATViewModelFactory viewModelFactory = delegateFactory.createViewModelFactory(accountRepository);
    // A null result is rejected with a NullPointerException carrying this message.
    Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
    return viewModelFactory;
  }
}
