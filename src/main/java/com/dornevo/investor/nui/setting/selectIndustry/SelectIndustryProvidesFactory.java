/*
 * Supplies a SelectIndustryViewModelFactory. get() takes a UserSessionRepository from its provider
 * and passes it, with the stored SelectIndustryModule, to the static provide(). provide() calls
 * the module's provideFactory and rejects a null result.
 */
package com.dornevo.investor.nui.setting.selectIndustry;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SelectIndustryProvidesFactory implements Factory<SelectIndustryViewModelFactory> {
  private final SelectIndustryModule module;

  private final Provider<UserSessionRepository> authRepositoryProvider;

  public SelectIndustryProvidesFactory(SelectIndustryModule module,
      Provider<UserSessionRepository> authRepositoryProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public SelectIndustryViewModelFactory get() {
    // The repository is looked up through the provider on each call; only the module is kept
    // between calls.
    return provide(module, authRepositoryProvider.get());
  }

  public static SelectIndustryViewModelFactory provide(SelectIndustryModule module,
      UserSessionRepository authRepository) {
    SelectIndustryViewModelFactory viewModelFactory = module.provideFactory(authRepository);
    // Throws a NullPointerException with this message if provideFactory returned null.
    Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
    return viewModelFactory;
  }
}
