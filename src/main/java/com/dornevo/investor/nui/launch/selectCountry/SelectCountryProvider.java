/*
 * Supplies a SelectCountryViewModelFactory for Dagger by passing a UserSessionRepository to
 * SelectCountryFactory.provideViewModelFactory. The factory object is fixed at construction, and
 * the repository comes from its provider on each get().
 */
package com.dornevo.investor.nui.launch.selectCountry;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SelectCountryProvider implements Factory<SelectCountryViewModelFactory>{
  private final SelectCountryFactory module;

  private final Provider<UserSessionRepository> userSessionProvider;

  public SelectCountryProvider(SelectCountryFactory module, Provider<UserSessionRepository> userSessionProvider) {
    this.module = module;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public SelectCountryViewModelFactory get() {
    return provideSelectCountry(module, userSessionProvider.get());
  }

  public static SelectCountryViewModelFactory provideSelectCountry(SelectCountryFactory factory, UserSessionRepository userSession) {
    // A null from provideViewModelFactory throws NullPointerException with this message.
    return Preconditions.checkNotNull(factory.provideViewModelFactory(userSession), "Cannot return null from a non-@Nullable @Provides method");
  }
}
