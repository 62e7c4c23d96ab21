package com.dornevo.investor.nui.setting.referral;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReferralProvidesFactory implements Factory<ReferralViewModelFactory> {
  /**
   * Returns whatever the delegate builds from the session repository. Each call goes back to the
   * delegate, and nothing is held here.
   */
  public static ReferralViewModelFactory provide(ReferralViewModelFactoryProvider delegateFactory,
      UserSessionRepository authRepository) {
    ReferralViewModelFactory viewModelFactory = delegateFactory.createViewModelFactory(authRepository);
    Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
    return viewModelFactory;
  }
}
