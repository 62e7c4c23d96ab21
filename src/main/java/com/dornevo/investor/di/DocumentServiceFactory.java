/*
 * Exposes AppModule.provideInvestmentRepository as a dagger Factory of ProfileRepository.
 * Construction only stores the module and the NetworkProxy and AppSessionManager providers.
 * Nothing is resolved until get(), which fetches both values and delegates to the static proxy.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.network.NetworkProxy;
import com.dornevo.investor.repository.ProfileRepository;

import javax.inject.Provider;

public final class DocumentServiceFactory implements dagger.internal.Factory<ProfileRepository> {
  private final AppModule module;

  private final Provider<NetworkProxy> networkProvider;

  private final Provider<AppSessionManager> repositoryProvider;

  public DocumentServiceFactory(AppModule module, Provider<NetworkProxy> networkProvider,
      Provider<AppSessionManager> repositoryProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ProfileRepository get() {
    return proxyProvideDocumentService(module, networkProvider.get(), repositoryProvider.get());
  }

  public static DocumentServiceFactory create(AppModule module,
      Provider<NetworkProxy> networkProvider, Provider<AppSessionManager> repositoryProvider) {
    return new DocumentServiceFactory(module, networkProvider, repositoryProvider);
  }

  /**
   * Static, so a caller that already holds the network and session objects can build the
   * repository without a factory. A null from the module throws NullPointerException with the
   * given message.
   */
  public static ProfileRepository proxyProvideDocumentService(AppModule instance,
      NetworkProxy network, AppSessionManager repository) {
    ProfileRepository result = instance.provideInvestmentRepository(network, repository);
    dagger.internal.Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
