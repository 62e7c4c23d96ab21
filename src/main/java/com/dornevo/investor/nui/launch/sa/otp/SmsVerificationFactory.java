/*
 * Produces an OtpViewModelFactory2 by calling createPresenter on the stored OtpViewModelFactory,
 * using an AccountRepository fetched from the provider on each get().
 */
package com.dornevo.investor.nui.launch.sa.otp;

import com.dornevo.investor.repository.AccountRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SmsVerificationFactory implements Factory<OtpViewModelFactory2> {
  private final OtpViewModelFactory module;
  private final Provider<AccountRepository> repositoryProvider;

  public SmsVerificationFactory(OtpViewModelFactory module,
      Provider<AccountRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OtpViewModelFactory2 get() {
    return provideSmsVerification(module, repositoryProvider.get());
  }

  public static OtpViewModelFactory2 provideSmsVerification(OtpViewModelFactory module,
      AccountRepository repository) {
    // A null from createPresenter throws NullPointerException with this message. The method is
    // static, so it can be used without an instance.
    return Preconditions.checkNotNull(module.createPresenter(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
