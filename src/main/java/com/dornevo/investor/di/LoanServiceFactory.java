/*
 * Wraps AppModule.provideDocumentRepository in a dagger Factory of AllocationRepository. On every
 * get(), it resolves a NetworkProxy and then an AppSessionManager from the stored providers.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.network.NetworkProxy;
import com.dornevo.investor.repository.AllocationRepository;

import javax.inject.Provider;

public final class LoanServiceFactory implements dagger.internal.Factory<AllocationRepository> {
  private final AppModule module;

  private final Provider<NetworkProxy> networkProvider;

  private final Provider<AppSessionManager> repositoryProvider;

  public LoanServiceFactory(AppModule module, Provider<NetworkProxy> networkProvider,
      Provider<AppSessionManager> repositoryProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * No result is cached here, so each call invokes the module method afresh. Whether callers share
   * one repository depends on the module or on whatever provider wraps this factory.
   */
  @Override
  public AllocationRepository get() {
    return proxyProvideLoanService(module, networkProvider.get(), repositoryProvider.get());
  }

  public static LoanServiceFactory create(AppModule module,
      Provider<NetworkProxy> networkProvider, Provider<AppSessionManager> repositoryProvider) {
    return new LoanServiceFactory(module, networkProvider, repositoryProvider);
  }

  /**
   * Passes the network before the session manager, matching the module method's parameter order,
   * then rejects a null result.
   */
  public static AllocationRepository proxyProvideLoanService(AppModule instance,
      NetworkProxy network, AppSessionManager repository) {
    AllocationRepository result = instance.provideDocumentRepository(network, repository);
    dagger.internal.Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
