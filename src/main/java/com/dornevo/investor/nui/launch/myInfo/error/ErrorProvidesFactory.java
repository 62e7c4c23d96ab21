/*
 * Provides a HomeViewModelFactory from ErrorModule.provideViewModel, feeding it the BaseRepository
 * obtained from the provider whenever get is called.
 */
package com.dornevo.investor.nui.launch.myInfo.error;

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory;
import com.dornevo.investor.repository.BaseRepository;

/**
 * The bound type is HomeViewModelFactory, the same type that CreateAccountProvidesFactory,
 * FillManuallyProvidesFactory and UseMyInfoProvidesFactory return, each from its own module.
 */
public final class ErrorProvidesFactory implements dagger.internal.Factory<HomeViewModelFactory> {
  private final ErrorModule module;
  private final javax.inject.Provider<BaseRepository> repositoryProvider;

  public ErrorProvidesFactory(ErrorModule module, javax.inject.Provider<BaseRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HomeViewModelFactory get() {
    return provideError(module, repositoryProvider.get());
  }

  public static HomeViewModelFactory provideError(ErrorModule module, BaseRepository manager) {
    HomeViewModelFactory factory = module.provideViewModel(manager);
    dagger.internal.Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}
