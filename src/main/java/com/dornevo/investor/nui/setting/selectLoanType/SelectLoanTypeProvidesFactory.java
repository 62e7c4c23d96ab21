package com.dornevo.investor.nui.setting.selectLoanType;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectLoanTypeProvidesFactory implements Factory<SelectLoanTypeViewModelFactory> {
  /**
   * Each call passes the session repository to the creator and returns its factory. No instance is
   * kept between calls.
   */
  public static SelectLoanTypeViewModelFactory provide(
      SelectLoanTypeViewModelFactoryCreator viewModelFactoryCreator, UserSessionRepository userSessionRepository) {
    SelectLoanTypeViewModelFactory viewModelFactory = viewModelFactoryCreator.create(userSessionRepository);
    Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
    return viewModelFactory;
  }
}
