/*
 * Turns AppModule.provideLoanRepository into a dagger Factory of BaseRepository. The fields hold
 * only the module and the providers. On each call, get() resolves an AppSessionManager and a
 * NetworkProxy and hands them to the static proxy, which throws NullPointerException if the module
 * returns null.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.network.NetworkProxy;
import com.dornevo.investor.repository.BaseRepository;

import javax.inject.Provider;

public final class ApiServiceFactory implements dagger.internal.Factory<BaseRepository> {
  private final AppModule module;

  private final Provider<AppSessionManager> repositoryProvider;

  private final Provider<NetworkProxy> networkProvider;

  public ApiServiceFactory(AppModule module, Provider<AppSessionManager> repositoryProvider,
      Provider<NetworkProxy> networkProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public BaseRepository get() {
    return proxyProvideApiService(module, repositoryProvider.get(), networkProvider.get());
  }

  public static ApiServiceFactory create(AppModule module,
      Provider<AppSessionManager> repositoryProvider, Provider<NetworkProxy> networkProvider) {
    return new ApiServiceFactory(module, repositoryProvider, networkProvider);
  }

  /**
   * Parameter order is session manager then network, the reverse of the network-first factories in
   * this package; callers must pass values in this order.
   */
  public static BaseRepository proxyProvideApiService(AppModule instance,
      AppSessionManager repository, NetworkProxy network) {
    BaseRepository result = instance.provideLoanRepository(repository, network);
    dagger.internal.Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
