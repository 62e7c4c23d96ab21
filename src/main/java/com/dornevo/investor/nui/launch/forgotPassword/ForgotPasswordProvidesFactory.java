package com.dornevo.investor.nui.launch.forgotPassword;

import com.dornevo.investor.repository.AccountRepository;

public final class ForgotPasswordProvidesFactory implements dagger.internal.Factory<ForgotPasswordViewModelFactory> {
  public static ForgotPasswordViewModelFactory provideForgotPassword(ForgotPasswordModule module, AccountRepository repository) {
    // provideViewModelFactory must not return null; the message states this rule, and the same
    // object is returned.
    ForgotPasswordViewModelFactory viewModelFactory = module.provideViewModelFactory(repository);
    dagger.internal.Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
    return viewModelFactory;
  }
}
