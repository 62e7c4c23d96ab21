package com.dornevo.investor.nui.setting.selectLoanType;

import com.dornevo.investor.repository.UserSessionRepository;

import j.a.c;
import j.a.e_2;

public final class SelectLoanTypeProvidesFactory implements c<SelectLoanTypeViewModelFactory> {
  /**
   * Each call passes the session repository to the creator and returns its factory. No instance is
   * kept between calls.
   */
  public static SelectLoanTypeViewModelFactory provide(
      SelectLoanTypeViewModelFactoryCreator viewModelFactoryCreator, UserSessionRepository userSessionRepository) {
    SelectLoanTypeViewModelFactory viewModelFactory = viewModelFactoryCreator.create(userSessionRepository);
    e_2.c(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
    return viewModelFactory;
  }
}
