/*
 * Adapts one AppModule method into a dagger Factory of StatementRepository. The constructor only
 * stores the module and two providers. Each get() pulls a NetworkProxy and an AppSessionManager
 * from them and passes both to provideBankAccountRepository through the static proxy method, which
 * rejects a null result.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.network.NetworkProxy;
import com.dornevo.investor.repository.StatementRepository;

import javax.inject.Provider;

public final class AccountServiceFactory implements dagger.internal.Factory<StatementRepository> {
  private final AppModule module;

  private final Provider<NetworkProxy> networkProvider;

  private final Provider<AppSessionManager> repositoryProvider;

  public AccountServiceFactory(AppModule module, Provider<NetworkProxy> networkProvider,
      Provider<AppSessionManager> repositoryProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Keeps no instance, so every call asks both providers and the module again. Java evaluates the
   * arguments left to right, so the network provider is asked before the session one.
   */
  @Override
  public StatementRepository get() {
    return proxyProvideAccountService(module, networkProvider.get(), repositoryProvider.get());
  }

  public static AccountServiceFactory create(AppModule module,
      Provider<NetworkProxy> networkProvider, Provider<AppSessionManager> repositoryProvider) {
    return new AccountServiceFactory(module, networkProvider, repositoryProvider);
  }

  public static StatementRepository proxyProvideAccountService(AppModule instance,
      NetworkProxy network, AppSessionManager repository) {
    StatementRepository result = instance.provideBankAccountRepository(network, repository);
    dagger.internal.Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
