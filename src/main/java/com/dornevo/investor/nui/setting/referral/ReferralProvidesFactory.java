package com.dornevo.investor.nui.setting.referral;

import com.dornevo.investor.repository.UserSessionRepository;

import j.a.c;
import j.a.e_2;

public final class ReferralProvidesFactory implements c<ReferralViewModelFactory> {
  /**
   * Returns whatever the delegate builds from the session repository. Each call goes back to the
   * delegate, and nothing is held here.
   */
  public static ReferralViewModelFactory provide(ReferralViewModelFactoryProvider delegateFactory,
      UserSessionRepository authRepository) {
    ReferralViewModelFactory viewModelFactory = delegateFactory.createViewModelFactory(authRepository);
    e_2.c(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
    return viewModelFactory;
  }
}
