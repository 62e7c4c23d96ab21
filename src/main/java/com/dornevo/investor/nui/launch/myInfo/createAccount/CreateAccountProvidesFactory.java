package com.dornevo.investor.nui.launch.myInfo.createAccount;

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory;
import com.dornevo.investor.repository.BaseRepository;

public final class CreateAccountProvidesFactory implements j.a.c<HomeViewModelFactory> {
  /**
   * HomeViewModelFactory is shared with the error, fill-manually and use-MyInfo screens, so a
   * change to it reaches all four.
   */
  public static HomeViewModelFactory provideCreateAccount(CreateAccountModule module, BaseRepository manager) {
    HomeViewModelFactory factory = module.provideViewModel(manager);
    j.a.e_2.c(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}
