/*
 * Supplies a HomeViewModelFactory through CreateAccountModule: get takes a BaseRepository from its
 * provider and passes it to the module's provideViewModel.
 */
package com.dornevo.investor.nui.launch.myInfo.createAccount;

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory;
import com.dornevo.investor.repository.BaseRepository;

public final class CreateAccountProvidesFactory implements dagger.internal.Factory<HomeViewModelFactory> {
  private final CreateAccountModule module;
  private final javax.inject.Provider<BaseRepository> repositoryProvider;

  public CreateAccountProvidesFactory(CreateAccountModule module, javax.inject.Provider<BaseRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HomeViewModelFactory get() {
    return provideCreateAccount(module, repositoryProvider.get());
  }

  /**
   * The repository parameter is named manager here. The module's result is returned as is unless
   * it is null, which makes checkNotNull throw NullPointerException.
   */
  public static HomeViewModelFactory provideCreateAccount(CreateAccountModule module, BaseRepository manager) {
    HomeViewModelFactory factory = module.provideViewModel(manager);
    dagger.internal.Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}
