/*
 * Supplies an OtpViewModelFactory: get() pulls an AccountRepository from its provider and hands it
 * to EmailVerificationViewModelProvider.createViewModel, and a null result is rejected.
 */
package com.dornevo.investor.nui.launch.sa.verification;

import com.dornevo.investor.repository.AccountRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VerificationFactory implements Factory<OtpViewModelFactory> {
  private final EmailVerificationViewModelProvider module;
  private final Provider<AccountRepository> repositoryProvider;

  public VerificationFactory(EmailVerificationViewModelProvider module,
      Provider<AccountRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OtpViewModelFactory get() {
    return provideVerification(module, repositoryProvider.get());
  }

  public static OtpViewModelFactory provideVerification(EmailVerificationViewModelProvider module,
      AccountRepository repository) {
    // A null from createViewModel throws NullPointerException with this message. The method is
    // static and can be called without a VerificationFactory instance.
    return Preconditions.checkNotNull(module.createViewModel(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
