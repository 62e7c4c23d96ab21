/*
 * Produces a CpnViewModelFactory for the dependency graph: get takes an AccountRepository from the
 * injected provider and passes it to the module's createFactory.
 */
package com.dornevo.investor.nui.launch.cpn;

import com.dornevo.investor.repository.AccountRepository;

public final class CpnProvidesFactory implements dagger.internal.Factory<CpnViewModelFactory> {
  private final CpnFactory module;
  private final javax.inject.Provider<AccountRepository> repositoryProvider;

  public CpnProvidesFactory(CpnFactory module, javax.inject.Provider<AccountRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CpnViewModelFactory get() {
    return provideCpn(module, repositoryProvider.get());
  }

  /**
   * Being static, this can be called with a module and a repository directly, without a provider
   * instance. It throws NullPointerException if createFactory returns null.
   */
  public static CpnViewModelFactory provideCpn(CpnFactory module, AccountRepository repository) {
    CpnViewModelFactory viewModelFactory = module.createFactory(repository);
    dagger.internal.Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
    return viewModelFactory;
  }
}
