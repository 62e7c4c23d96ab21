/*
 * Builds a SettingViewModelFactory for Dagger. get() pulls a UserSessionRepository from its
 * Provider on each call and passes it, with the stored SettingModule, to the static provide.
 */
package com.dornevo.investor.setting.viewmodel;

import com.dornevo.investor.repository.UserSessionRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingsNonNullFactory implements Factory<SettingViewModelFactory> {
  private final SettingModule module;

  private final Provider<UserSessionRepository> repositoryProvider;

  public SettingsNonNullFactory(SettingModule module,
      Provider<UserSessionRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SettingViewModelFactory get() {
    return provide(module, repositoryProvider.get());
  }

  /**
   * Calls SettingModule.createFactory. A null result throws NullPointerException with the message,
   * so injection fails at once rather than passing null on.
   */
  public static SettingViewModelFactory provide(SettingModule instance,
      UserSessionRepository repository) {
    return Preconditions.checkNotNull(instance.createFactory(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
