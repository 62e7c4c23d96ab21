/*
 * Supplies a ViewSATViewModelFactory. get() fetches an AccountRepository from its provider and
 * hands it, with the stored ViewSATFactoryProvider, to the static provide(). provide() builds the
 * factory through createViewModelFactory and throws if the result is null.
 */
package com.dornevo.investor.nui.setting.sat.view;

import com.dornevo.investor.repository.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ViewProvidesFactory implements Factory<ViewSATViewModelFactory> {
  /**
   * The same delegate instance is reused for every get() call.
   */
  private final ViewSATFactoryProvider delegateFactory;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public ViewProvidesFactory(ViewSATFactoryProvider delegateFactory,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.delegateFactory = delegateFactory;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public ViewSATViewModelFactory get() {
    return provide(delegateFactory, accountRepositoryProvider.get());
  }

  public static ViewSATViewModelFactory provide(ViewSATFactoryProvider delegateFactory,
      AccountRepository accountRepository) {
    ViewSATViewModelFactory viewModelFactory = delegateFactory.createViewModelFactory(accountRepository);
    // A null from createViewModelFactory becomes a NullPointerException with this message.
    Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
    return viewModelFactory;
  }
}
