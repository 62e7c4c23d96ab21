/*
 * Supplies a HomeViewModelFactory for Dagger by passing a BaseRepository to
 * CutsceneModule.provideFactory. The module is fixed at construction, while get() asks the
 * repository provider again on each call.
 */
package com.dornevo.investor.nui.launch.sa.cutscene;

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory;
import com.dornevo.investor.repository.BaseRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BaseViewProvider implements Factory<HomeViewModelFactory> {
  private final CutsceneModule module;

  private final Provider<BaseRepository> baseProvider;

  public BaseViewProvider(CutsceneModule module, Provider<BaseRepository> baseProvider) {
    this.module = module;
    this.baseProvider = baseProvider;
  }

  @Override
  public HomeViewModelFactory get() {
    return provideBaseView(module, baseProvider.get());
  }

  public static HomeViewModelFactory provideBaseView(CutsceneModule instance, BaseRepository base) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideFactory(base), "Cannot return null from a non-@Nullable @Provides method");
  }
}
