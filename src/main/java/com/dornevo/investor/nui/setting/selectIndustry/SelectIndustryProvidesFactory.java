package com.dornevo.investor.nui.setting.selectIndustry;

import com.dornevo.investor.repository.UserSessionRepository;

import j.a.c;
import j.a.e_2;

public final class SelectIndustryProvidesFactory implements c<SelectIndustryViewModelFactory> {
  /**
   * The module, not a separate creator, builds the factory from the session repository. Each call
   * goes back to the module.
   */
  public static SelectIndustryViewModelFactory provide(SelectIndustryModule module,
      UserSessionRepository authRepository) {
    SelectIndustryViewModelFactory viewModelFactory = module.provideFactory(authRepository);
    e_2.c(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
    return viewModelFactory;
  }
}
