/*
 * Creates PaymentRepository through AppModule.provideProfileRepository as a dagger Factory that
 * draws on three inputs: a FirestoreRepository, a NetworkProxy and an AppSessionManager. The
 * constructor just stores the providers. get() resolves them in field order and passes the values
 * to the static proxy.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.firestore.FirestoreRepository;
import com.dornevo.investor.network.NetworkProxy;
import com.dornevo.investor.repository.PaymentRepository;

import javax.inject.Provider;

public final class ProfileServiceFactory implements dagger.internal.Factory<PaymentRepository> {
  private final AppModule module;

  private final Provider<FirestoreRepository> localProvider;

  private final Provider<NetworkProxy> networkProvider;

  private final Provider<AppSessionManager> repositoryProvider;

  public ProfileServiceFactory(AppModule module, Provider<FirestoreRepository> localProvider,
      Provider<NetworkProxy> networkProvider, Provider<AppSessionManager> repositoryProvider) {
    this.module = module;
    this.localProvider = localProvider;
    this.networkProvider = networkProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call resolves all three providers again and invokes the module anew; none of the values
   * is kept between calls.
   */
  @Override
  public PaymentRepository get() {
    return proxyProvideProfileService(module, localProvider.get(), networkProvider.get(), repositoryProvider.get());
  }

  public static ProfileServiceFactory create(AppModule module,
      Provider<FirestoreRepository> localProvider, Provider<NetworkProxy> networkProvider,
      Provider<AppSessionManager> repositoryProvider) {
    return new ProfileServiceFactory(module, localProvider, networkProvider, repositoryProvider);
  }

  /**
   * The argument order local, network, session must match provideProfileRepository; a null result
   * throws NullPointerException.
   */
  public static PaymentRepository proxyProvideProfileService(AppModule instance,
      FirestoreRepository local, NetworkProxy network, AppSessionManager repository) {
    PaymentRepository result = instance.provideProfileRepository(local, network, repository);
    dagger.internal.Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
