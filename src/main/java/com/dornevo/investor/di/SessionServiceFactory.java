/*
 * Wraps AppModule.provideVerificationRepository in a dagger Factory of SessionStore, built from a
 * FirestoreRepository and a NetworkProxy. On each call, get() resolves both providers, local
 * first, and keeps nothing between calls.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.firestore.FirestoreRepository;
import com.dornevo.investor.network.NetworkProxy;
import com.dornevo.investor.repository.SessionStore;

import javax.inject.Provider;

public final class SessionServiceFactory implements dagger.internal.Factory<SessionStore> {
  private final AppModule module;

  private final Provider<FirestoreRepository> localProvider;

  private final Provider<NetworkProxy> networkProvider;

  public SessionServiceFactory(AppModule module, Provider<FirestoreRepository> localProvider,
      Provider<NetworkProxy> networkProvider) {
    this.module = module;
    this.localProvider = localProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public SessionStore get() {
    return proxyProvideSessionService(module, localProvider.get(), networkProvider.get());
  }

  public static SessionServiceFactory create(AppModule module,
      Provider<FirestoreRepository> localProvider, Provider<NetworkProxy> networkProvider) {
    return new SessionServiceFactory(module, localProvider, networkProvider);
  }

  /**
   * Static entry that hands the local store and the network to the module in that order. It throws
   * NullPointerException with the message below if the module returns null, so a SessionStore from
   * here is never null.
   */
  public static SessionStore proxyProvideSessionService(AppModule instance, FirestoreRepository local,
      NetworkProxy network) {
    SessionStore result = instance.provideVerificationRepository(local, network);
    dagger.internal.Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
