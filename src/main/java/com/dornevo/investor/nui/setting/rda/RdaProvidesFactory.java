/*
 * Supplies an RdaViewModelFactory on demand. get() pulls a UserSessionRepository from its provider
 * and passes it, with the stored RdaViewModelFactoryProvider, to the static provide(). provide()
 * asks that provider to build the factory and refuses a null result.
 */
package com.dornevo.investor.nui.setting.rda;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RdaProvidesFactory implements Factory<RdaViewModelFactory> {
  private final RdaViewModelFactoryProvider module;
  private final javax.inject.Provider<UserSessionRepository> repositoryProvider;

  public RdaProvidesFactory(RdaViewModelFactoryProvider module, javax.inject.Provider<UserSessionRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RdaViewModelFactory get() {
    // The repository is fetched through the provider on each call, not cached in this object.
    return provide(module, repositoryProvider.get());
  }

  public static RdaViewModelFactory provide(RdaViewModelFactoryProvider delegateFactory,
      UserSessionRepository authRepository) {
    RdaViewModelFactory viewModelFactory = delegateFactory.createViewModelFactory(authRepository);
    // If createViewModelFactory returns null, this throws a NullPointerException with the message,
    // so get() never hands out null.
    Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
    return viewModelFactory;
  }
}
