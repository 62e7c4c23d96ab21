package com.dornevo.investor.nui.setting.sat.view;

import com.dornevo.investor.repository.AccountRepository;

import j.a.c;
import j.a.e_2;

public final class ViewProvidesFactory implements c<ViewSATViewModelFactory> {
  /**
   * Stateless. Each call hands the account repository to the delegate and returns the factory it
   * produces.
   */
  public static ViewSATViewModelFactory provide(ViewSATFactoryProvider delegateFactory,
      AccountRepository accountRepository) {
    ViewSATViewModelFactory viewModelFactory = delegateFactory.createViewModelFactory(accountRepository);
    e_2.c(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
    return viewModelFactory;
  }
}
