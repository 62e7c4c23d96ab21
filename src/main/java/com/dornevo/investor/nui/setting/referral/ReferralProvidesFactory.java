/*
 * Builds a ReferralViewModelFactory each time get() is called. get() takes a UserSessionRepository
 * from the injected provider and passes it, with the stored ReferralViewModelFactoryProvider, to
 * provide(). The static provide() can also be called directly with both arguments; it hands
 * creation to createViewModelFactory and refuses a null result.
 */
package com.dornevo.investor.nui.setting.referral;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReferralProvidesFactory implements Factory<ReferralViewModelFactory> {
  private final ReferralViewModelFactoryProvider module;
  private final javax.inject.Provider<UserSessionRepository> repositoryProvider;

  public ReferralProvidesFactory(ReferralViewModelFactoryProvider module, javax.inject.Provider<UserSessionRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReferralViewModelFactory get() {
    return provide(module, repositoryProvider.get());
  }

  public static ReferralViewModelFactory provide(ReferralViewModelFactoryProvider delegateFactory,
      UserSessionRepository authRepository) {
    ReferralViewModelFactory viewModelFactory = delegateFactory.createViewModelFactory(authRepository);
    // A null from createViewModelFactory fails here with a NullPointerException rather than
    // reaching whoever asked for the factory.
    Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
    return viewModelFactory;
  }
}
