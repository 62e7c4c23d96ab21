package com.dornevo.investor.nui.setting.sat.update;

import com.dornevo.investor.repository.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UpdateProvidesFactory implements Factory<UpdateSATViewModelFactory> {
  /**
   * Builds the update view-model factory from the account repository through the delegate. Nothing
   * is cached, so each call delegates again.
   */
  public static UpdateSATViewModelFactory provide(UpdateSATFactoryProvider delegateFactory,
      AccountRepository accountRepository) {
    UpdateSATViewModelFactory viewModelFactory = delegateFactory.createViewModelFactory(accountRepository);
    Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
    return viewModelFactory;
  }
}
