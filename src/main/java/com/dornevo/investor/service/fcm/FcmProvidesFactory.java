/*
 * Supplies an FcmViewModel itself rather than a factory. get() takes an AnalyticsRepository from
 * its provider and passes it, with the stored FcmViewModelFactory, to the static provide().
 * provide() calls createViewModel and rejects a null result.
 */
package com.dornevo.investor.service.fcm;

import com.dornevo.investor.repository.AnalyticsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FcmProvidesFactory implements Factory<FcmViewModel> {
  private final FcmViewModelFactory module;
  private final javax.inject.Provider<AnalyticsRepository> repositoryProvider;

  public FcmProvidesFactory(FcmViewModelFactory module, javax.inject.Provider<AnalyticsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FcmViewModel get() {
    // The repository is looked up on each call, so each get() builds a new view model from it.
    return provide(module, repositoryProvider.get());
  }

  public static FcmViewModel provide(FcmViewModelFactory viewModelFactory,
      AnalyticsRepository analyticsRepository) {
    FcmViewModel viewModel = viewModelFactory.createViewModel(analyticsRepository);
    // A null from createViewModel becomes a NullPointerException with this message.
    Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    return viewModel;
  }
}
