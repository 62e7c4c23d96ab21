/*
 * Builds AccountRepository from AppModule.provideSettingsRepository as a dagger Factory, combining
 * a FirestoreRepository and a NetworkProxy. Unlike the session-based factories here, it takes no
 * AppSessionManager.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.firestore.FirestoreRepository;
import com.dornevo.investor.network.NetworkProxy;
import com.dornevo.investor.repository.AccountRepository;

import javax.inject.Provider;

public final class PaymentServiceFactory implements dagger.internal.Factory<AccountRepository> {
  private final AppModule module;

  /**
   * Source of the FirestoreRepository passed as the module's first argument. It is asked for a
   * value on each get(), before the network provider.
   */
  private final Provider<FirestoreRepository> localProvider;

  private final Provider<NetworkProxy> networkProvider;

  public PaymentServiceFactory(AppModule module, Provider<FirestoreRepository> localProvider,
      Provider<NetworkProxy> networkProvider) {
    this.module = module;
    this.localProvider = localProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public AccountRepository get() {
    return proxyProvidePaymentService(module, localProvider.get(), networkProvider.get());
  }

  public static PaymentServiceFactory create(AppModule module,
      Provider<FirestoreRepository> localProvider, Provider<NetworkProxy> networkProvider) {
    return new PaymentServiceFactory(module, localProvider, networkProvider);
  }

  /**
   * The module's null results are refused with a NullPointerException carrying the message below,
   * so callers never receive null from here.
   */
  public static AccountRepository proxyProvidePaymentService(AppModule instance,
      FirestoreRepository local, NetworkProxy network) {
    AccountRepository result = instance.provideSettingsRepository(local, network);
    dagger.internal.Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
