/*
 * Supplies a HomeViewModelFactory built by UseMyInfoModule.provideViewModel from a BaseRepository
 * that get pulls from the provider.
 */
package com.dornevo.investor.nui.launch.myInfo.useMyInfo;

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory;
import com.dornevo.investor.repository.BaseRepository;

public final class UseMyInfoProvidesFactory implements dagger.internal.Factory<HomeViewModelFactory> {
  private final UseMyInfoModule module;
  /**
   * Held as a provider rather than a repository instance, so the lookup is deferred until get
   * runs.
   */
  private final javax.inject.Provider<BaseRepository> repositoryProvider;

  public UseMyInfoProvidesFactory(UseMyInfoModule module, javax.inject.Provider<BaseRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HomeViewModelFactory get() {
    return provideUseMyInfo(module, repositoryProvider.get());
  }

  /**
   * Callable without a factory instance. Returns the module's factory unchanged, or throws
   * NullPointerException if it is null.
   */
  public static HomeViewModelFactory provideUseMyInfo(UseMyInfoModule module, BaseRepository manager) {
    HomeViewModelFactory factory = module.provideViewModel(manager);
    dagger.internal.Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}
