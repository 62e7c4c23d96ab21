package com.dornevo.investor.nui.setting.rda;

import com.dornevo.investor.repository.UserSessionRepository;

import j.a.c;
import j.a.e_2;

public final class RdaProvidesFactory implements c<RdaViewModelFactory> {
  /**
   * Stateless. Every call asks the delegate again for a factory built from the session repository,
   * and nothing is cached.
   */
  public static RdaViewModelFactory provide(RdaViewModelFactoryProvider delegateFactory,
      UserSessionRepository authRepository) {
    RdaViewModelFactory viewModelFactory = delegateFactory.createViewModelFactory(authRepository);
    e_2.c(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
    return viewModelFactory;
  }
}
