/*
 * Supplies ForgotPasswordViewModelFactory instances: get draws an AccountRepository from the
 * provider, and provideForgotPassword asks the module for the factory and checks that it is not
 * null.
 */
package com.dornevo.investor.nui.launch.forgotPassword;

import com.dornevo.investor.repository.AccountRepository;

public final class ForgotPasswordProvidesFactory implements dagger.internal.Factory<ForgotPasswordViewModelFactory> {
  private final ForgotPasswordModule module;
  private final javax.inject.Provider<AccountRepository> repositoryProvider;

  public ForgotPasswordProvidesFactory(ForgotPasswordModule module, javax.inject.Provider<AccountRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ForgotPasswordViewModelFactory get() {
    return provideForgotPassword(module, repositoryProvider.get());
  }
  /**
   * Does the real work for get and can also be called directly. A null from
   * provideViewModelFactory raises NullPointerException with the message below.
   */
  public static ForgotPasswordViewModelFactory provideForgotPassword(ForgotPasswordModule module, AccountRepository repository) {
    ForgotPasswordViewModelFactory viewModelFactory = module.provideViewModelFactory(repository);
    dagger.internal.Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
    return viewModelFactory;
  }
}
