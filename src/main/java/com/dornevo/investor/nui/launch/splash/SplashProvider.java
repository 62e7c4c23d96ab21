/*
 * Supplies a SplashViewModelFactory for Dagger by passing a SessionStore to
 * SplashModule.provideViewModelFactory. The module is fixed at construction, while the session
 * store is fetched from its provider on every get().
 */
package com.dornevo.investor.nui.launch.splash;

import com.dornevo.investor.repository.SessionStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SplashProvider implements Factory<SplashViewModelFactory> {
  private final SplashModule module;

  private final Provider<SessionStore> sessionProvider;

  public SplashProvider(SplashModule module, Provider<SessionStore> sessionProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public SplashViewModelFactory get() {
    return provideSplash(module, sessionProvider.get());
  }

  public static SplashViewModelFactory provideSplash(SplashModule splashModule, SessionStore session) {
    // A null factory from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(splashModule.provideViewModelFactory(session), "Cannot return null from a non-@Nullable @Provides method");
  }
}
