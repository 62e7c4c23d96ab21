/*
 * Supplies UserSessionRepository by calling AppModule.provideNotificationRepository with a
 * FirestoreRepository and a NetworkProxy. The constructor and create() only record the module and
 * providers. Each get() resolves both afresh before delegating to the static proxy.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.firestore.FirestoreRepository;
import com.dornevo.investor.network.NetworkProxy;
import com.dornevo.investor.repository.UserSessionRepository;

import javax.inject.Provider;

public final class SettingsServiceFactory implements dagger.internal.Factory<UserSessionRepository> {
  private final AppModule module;

  private final Provider<FirestoreRepository> localProvider;

  private final Provider<NetworkProxy> networkProvider;

  public SettingsServiceFactory(AppModule module, Provider<FirestoreRepository> localProvider,
      Provider<NetworkProxy> networkProvider) {
    this.module = module;
    this.localProvider = localProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public UserSessionRepository get() {
    return proxyProvideSettingsService(module, localProvider.get(), networkProvider.get());
  }

  /**
   * Returns a new factory on each call, equivalent to calling the constructor.
   */
  public static SettingsServiceFactory create(AppModule module,
      Provider<FirestoreRepository> localProvider, Provider<NetworkProxy> networkProvider) {
    return new SettingsServiceFactory(module, localProvider, networkProvider);
  }

  /**
   * Local store first, then network, matching the module method; a null result throws
   * NullPointerException instead of being returned.
   */
  public static UserSessionRepository proxyProvideSettingsService(AppModule instance,
      FirestoreRepository local, NetworkProxy network) {
    UserSessionRepository result = instance.provideNotificationRepository(local, network);
    dagger.internal.Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
