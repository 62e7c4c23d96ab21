/*
 * Supplies a PlatformAgreementViewModelFactory: each get() takes a repository from its provider
 * and calls PlatformAgreementModule.provideViewModelFactory with it, and a null result is
 * rejected.
 */
package com.dornevo.investor.nui.launch.sa.email;

import com.dornevo.investor.repository.AccountRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EmailFactory implements Factory<PlatformAgreementViewModelFactory> {
  private final PlatformAgreementModule module;
  private final Provider<AccountRepository> repositoryProvider;

  public EmailFactory(PlatformAgreementModule module,
      Provider<AccountRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PlatformAgreementViewModelFactory get() {
    return provideEmail(module, repositoryProvider.get());
  }

  public static PlatformAgreementViewModelFactory provideEmail(PlatformAgreementModule module,
      AccountRepository repository) {
    // A null from the module throws NullPointerException with this message instead of being
    // returned. Being static, the method also works without an EmailFactory instance.
    return Preconditions.checkNotNull(module.provideViewModelFactory(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
