package com.dornevo.investor.nui.setting.sat.update;

import com.dornevo.investor.repository.AccountRepository;

import j.a.c;
import j.a.e_2;

public final class UpdateProvidesFactory implements c<UpdateSATViewModelFactory> {
  /**
   * Builds the update view-model factory from the account repository through the delegate. Nothing
   * is cached, so each call delegates again.
   */
  public static UpdateSATViewModelFactory provide(UpdateSATFactoryProvider delegateFactory,
      AccountRepository accountRepository) {
    UpdateSATViewModelFactory viewModelFactory = delegateFactory.createViewModelFactory(accountRepository);
    e_2.c(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
    return viewModelFactory;
  }
}
