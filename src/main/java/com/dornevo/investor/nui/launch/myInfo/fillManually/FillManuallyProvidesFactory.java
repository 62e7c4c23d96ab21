package com.dornevo.investor.nui.launch.myInfo.fillManually;

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory;
import com.dornevo.investor.repository.BaseRepository;

public final class FillManuallyProvidesFactory implements j.a.c<HomeViewModelFactory> {
  public static HomeViewModelFactory provideFillManually(FillManuallyModule module, BaseRepository manager) {
    // provideViewModel must not return null, per the message below; the result is returned as it
    // was checked.
    HomeViewModelFactory factory = module.provideViewModel(manager);
    j.a.e_2.c(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}
