package com.dornevo.investor.nui.launch.selectCountry;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectCountryProvider implements Factory<SelectCountryViewModelFactory>{

  /**
   * A null from provideViewModelFactory throws NullPointerException here rather than reaching the
   * injected field.
   */
  public static SelectCountryViewModelFactory provideSelectCountry(SelectCountryFactory factory, UserSessionRepository userSession) {
    return Preconditions.checkNotNull(factory.provideViewModelFactory(userSession), "Cannot return null from a non-@Nullable @Provides method");
  }
}
