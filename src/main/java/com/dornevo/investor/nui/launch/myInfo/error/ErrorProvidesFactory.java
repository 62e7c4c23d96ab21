package com.dornevo.investor.nui.launch.myInfo.error;

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory;
import com.dornevo.investor.repository.BaseRepository;

public final class ErrorProvidesFactory implements j.a.c<HomeViewModelFactory> {

  public static HomeViewModelFactory provideError(ErrorModule module, BaseRepository manager) {
    // The module must not return null; the same HomeViewModelFactory type also serves the other
    // MyInfo screens.
    HomeViewModelFactory factory = module.provideViewModel(manager);
    j.a.e_2.c(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}
