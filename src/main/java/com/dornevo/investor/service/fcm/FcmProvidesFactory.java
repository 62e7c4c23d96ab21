package com.dornevo.investor.service.fcm;

import com.dornevo.investor.repository.AnalyticsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FcmProvidesFactory implements Factory<FcmViewModel> {
  /**
   * Provides the view model itself, not a factory. Each call asks viewModelFactory again with the
   * analytics repository.
   */
  public static FcmViewModel provide(FcmViewModelFactory viewModelFactory,
      AnalyticsRepository analyticsRepository) {
    FcmViewModel viewModel = viewModelFactory.createViewModel(analyticsRepository);
    Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    return viewModel;
  }
}
