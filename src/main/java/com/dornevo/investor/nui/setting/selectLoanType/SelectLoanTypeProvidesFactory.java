/*
 * Supplies a SelectLoanTypeViewModelFactory on demand. get() pulls a UserSessionRepository from
 * its provider and passes it, with the stored SelectLoanTypeViewModelFactoryCreator, to the static
 * provide(). provide() calls the creator's create() and checks the result for null. It can also be
 * called directly when both arguments are already at hand.
 */
package com.dornevo.investor.nui.setting.selectLoanType;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SelectLoanTypeProvidesFactory implements Factory<SelectLoanTypeViewModelFactory> {
  private final SelectLoanTypeViewModelFactoryCreator viewModelFactoryCreator;

  private final Provider<UserSessionRepository> userSessionRepositoryProvider;

  public SelectLoanTypeProvidesFactory(
      SelectLoanTypeViewModelFactoryCreator viewModelFactoryCreator,
      Provider<UserSessionRepository> userSessionRepositoryProvider) {
    this.viewModelFactoryCreator = viewModelFactoryCreator;
    this.userSessionRepositoryProvider = userSessionRepositoryProvider;
  }

  @Override
  public SelectLoanTypeViewModelFactory get() {
    // A fresh provider lookup happens on every get(); the creator itself is reused.
    return provide(viewModelFactoryCreator, userSessionRepositoryProvider.get());
  }

  public static SelectLoanTypeViewModelFactory provide(
      SelectLoanTypeViewModelFactoryCreator viewModelFactoryCreator, UserSessionRepository userSessionRepository) {
    SelectLoanTypeViewModelFactory viewModelFactory = viewModelFactoryCreator.create(userSessionRepository);
    // A null from create() fails here with a NullPointerException instead of being returned.
    Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
    return viewModelFactory;
  }
}
