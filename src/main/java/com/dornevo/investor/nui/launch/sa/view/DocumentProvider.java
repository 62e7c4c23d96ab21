/*
 * Supplies an UploadDocViewModelFactory by passing an AccountRepository to
 * UploadDocModule.provideFactory. get() fetches the repository from its provider on each call and
 * delegates to the static method, which can also be called directly with a module and a
 * repository.
 */
package com.dornevo.investor.nui.launch.sa.view;

import com.dornevo.investor.repository.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DocumentProvider implements Factory<UploadDocViewModelFactory> {
  private final UploadDocModule module;

  private final Provider<AccountRepository> repoProvider;

  public DocumentProvider(UploadDocModule module, Provider<AccountRepository> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public UploadDocViewModelFactory get() {
    return provideDocument(module, repoProvider.get());
  }
  public static UploadDocViewModelFactory provideDocument(UploadDocModule instance, AccountRepository repo) {
    // A null factory from the module fails here with NullPointerException.
    return Preconditions.checkNotNull(instance.provideFactory(repo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
