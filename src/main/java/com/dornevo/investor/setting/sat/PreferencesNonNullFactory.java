/*
 * Builds a HomeViewModelFactory for Dagger. It passes a BaseRepository, taken from its Provider on
 * each get(), to SatModule.provideSatPresenter.
 */
package com.dornevo.investor.setting.sat;

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory;
import com.dornevo.investor.repository.BaseRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PreferencesNonNullFactory implements Factory<HomeViewModelFactory> {
  private final SatModule module;

  private final Provider<BaseRepository> repositoryProvider;

  public PreferencesNonNullFactory(SatModule module,
      Provider<BaseRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HomeViewModelFactory get() {
    return provide(module, repositoryProvider.get());
  }

  /**
   * Static, so a caller with a BaseRepository already in hand can bypass the Provider. A null from
   * provideSatPresenter throws NullPointerException carrying the message.
   */
  public static HomeViewModelFactory provide(SatModule instance, BaseRepository repository) {
    return Preconditions.checkNotNull(instance.provideSatPresenter(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
