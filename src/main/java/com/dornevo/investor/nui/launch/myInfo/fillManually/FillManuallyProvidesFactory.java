/*
 * Produces a HomeViewModelFactory via FillManuallyModule.provideViewModel, using a BaseRepository
 * fetched from the provider on each get.
 */
package com.dornevo.investor.nui.launch.myInfo.fillManually;

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory;
import com.dornevo.investor.repository.BaseRepository;

public final class FillManuallyProvidesFactory implements dagger.internal.Factory<HomeViewModelFactory> {
  private final FillManuallyModule module;
  private final javax.inject.Provider<BaseRepository> repositoryProvider;

  public FillManuallyProvidesFactory(FillManuallyModule module, javax.inject.Provider<BaseRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * get does no work of its own beyond reading the provider; all building and the null check sit
   * in the static method.
   */
  @Override
  public HomeViewModelFactory get() {
    return provideFillManually(module, repositoryProvider.get());
  }

  public static HomeViewModelFactory provideFillManually(FillManuallyModule module, BaseRepository manager) {
    HomeViewModelFactory factory = module.provideViewModel(manager);
    // A null from the module ends in NullPointerException with this message.
    dagger.internal.Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}
