package com.dornevo.investor.nui.launch.splash;

import com.dornevo.investor.repository.SessionStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SplashProvider implements Factory<SplashViewModelFactory> {
  /**
   * A null from provideViewModelFactory throws NullPointerException with this message rather than
   * injecting null.
   */
  public static SplashViewModelFactory provideSplash(SplashModule splashModule, SessionStore session) {
    return Preconditions.checkNotNull(splashModule.provideViewModelFactory(session), "Cannot return null from a non-@Nullable @Provides method");
  }
}
