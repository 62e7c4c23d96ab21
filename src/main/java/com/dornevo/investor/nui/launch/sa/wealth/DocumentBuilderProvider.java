/*
 * Supplies a WealthViewModelFactory for Dagger by calling createViewModelFactory on a
 * WealthViewModelFactoryProvider with an AccountRepository. The provider object is held for this
 * factory's lifetime, whereas the repository is requested again on every get().
 */
package com.dornevo.investor.nui.launch.sa.wealth;

import com.dornevo.investor.repository.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DocumentBuilderProvider implements Factory<WealthViewModelFactory> {
  private final WealthViewModelFactoryProvider module;

  private final Provider<AccountRepository> repositoryProvider;

  public DocumentBuilderProvider(WealthViewModelFactoryProvider module, Provider<AccountRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WealthViewModelFactory get() {
    return provideDocumentBuilder(module, repositoryProvider.get());
  }
  public static WealthViewModelFactory provideDocumentBuilder(WealthViewModelFactoryProvider provider, AccountRepository repository) {
    // A null result throws NullPointerException instead of being returned.
    return Preconditions.checkNotNull(provider.createViewModelFactory(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
