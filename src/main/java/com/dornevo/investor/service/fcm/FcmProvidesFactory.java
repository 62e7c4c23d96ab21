package com.dornevo.investor.service.fcm;

import com.dornevo.investor.repository.AnalyticsRepository;

import j.a.c;
import j.a.e_2;

public final class FcmProvidesFactory implements c<FcmViewModel> {
  /**
   * Provides the view model itself, not a factory. Each call asks viewModelFactory again with the
   * analytics repository.
   */
  public static FcmViewModel provide(FcmViewModelFactory viewModelFactory,
      AnalyticsRepository analyticsRepository) {
    FcmViewModel viewModel = viewModelFactory.createViewModel(analyticsRepository);
    e_2.c(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    return viewModel;
  }
}
