package com.dornevo.investor.nui.launch.rdn;

import com.dornevo.investor.repository.AccountRepository;

public final class RdnProvidesFactory implements dagger.internal.Factory<RdnViewModelFactory2> {
  private final dagger.internal.Factory<RdnViewModelFactory> viewModelProvider;

  private final dagger.internal.Factory<AccountRepository> accountRepositoryProvider;

  public RdnProvidesFactory(dagger.internal.Factory<RdnViewModelFactory> viewModelProvider,
      dagger.internal.Factory<AccountRepository> accountRepositoryProvider) {
    this.viewModelProvider = viewModelProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public RdnViewModelFactory2 get() {
    return provideRdn(viewModelProvider.get(), accountRepositoryProvider.get());
  }

  public static RdnViewModelFactory2 provideRdn(RdnViewModelFactory viewModel, AccountRepository accountRepository) {
    // The parameter named viewModel is an RdnViewModelFactory whose create yields
    // RdnViewModelFactory2; a null result is not allowed.
    RdnViewModelFactory2 factory = viewModel.create(accountRepository);
    dagger.internal.Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}
