/*
 * Provides AnalyticsRepository through AppModule.provideWalletRepository as a dagger Factory. Its
 * fields keep the module plus the AppSessionManager and NetworkProxy providers. Each time, get()
 * resolves them in that order and then delegates to the static proxy.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.network.NetworkProxy;
import com.dornevo.investor.repository.AnalyticsRepository;

import javax.inject.Provider;

public final class NotificationServiceFactory implements dagger.internal.Factory<AnalyticsRepository> {
  private final AppModule module;

  private final Provider<AppSessionManager> repositoryProvider;

  private final Provider<NetworkProxy> networkProvider;

  public NotificationServiceFactory(AppModule module,
      Provider<AppSessionManager> repositoryProvider, Provider<NetworkProxy> networkProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public AnalyticsRepository get() {
    return proxyProvideNotificationService(module, repositoryProvider.get(), networkProvider.get());
  }

  public static NotificationServiceFactory create(AppModule module,
      Provider<AppSessionManager> repositoryProvider, Provider<NetworkProxy> networkProvider) {
    return new NotificationServiceFactory(module, repositoryProvider, networkProvider);
  }

  /**
   * Takes the session manager first and the network second, unlike the network-first factories in
   * this package. The checkNotNull turns a null module result into a NullPointerException instead
   * of returning it.
   */
  public static AnalyticsRepository proxyProvideNotificationService(AppModule instance,
      AppSessionManager repository, NetworkProxy network) {
    AnalyticsRepository result = instance.provideWalletRepository(repository, network);
    dagger.internal.Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
