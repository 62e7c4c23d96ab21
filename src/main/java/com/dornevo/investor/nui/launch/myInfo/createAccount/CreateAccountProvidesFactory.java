package com.dornevo.investor.nui.launch.myInfo.createAccount;

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory;
import com.dornevo.investor.repository.BaseRepository;

public final class CreateAccountProvidesFactory implements dagger.internal.Factory<HomeViewModelFactory> {
  /**
   * HomeViewModelFactory is shared with the error, fill-manually and use-MyInfo screens, so a
   * change to it reaches all four.
   */
  public static HomeViewModelFactory provideCreateAccount(CreateAccountModule module, BaseRepository manager) {
    HomeViewModelFactory factory = module.provideViewModel(manager);
    dagger.internal.Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}
