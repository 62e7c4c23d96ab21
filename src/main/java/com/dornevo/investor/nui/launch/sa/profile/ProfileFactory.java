/*
 * Produces a GqViewModelFactory: get() pulls an AccountRepository from its provider and hands it
 * to GqViewModelProvider.createViewModelFactory.
 */
package com.dornevo.investor.nui.launch.sa.profile;

import com.dornevo.investor.repository.AccountRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProfileFactory implements Factory<GqViewModelFactory> {
  private final GqViewModelProvider module;
  private final Provider<AccountRepository> repositoryProvider;

  public ProfileFactory(GqViewModelProvider module,
      Provider<AccountRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GqViewModelFactory get() {
    return provideProfile(module, repositoryProvider.get());
  }

  public static GqViewModelFactory provideProfile(GqViewModelProvider module,
      AccountRepository repository) {
    // A null from createViewModelFactory throws NullPointerException with this message, so the
    // method never returns null.
    return Preconditions.checkNotNull(module.createViewModelFactory(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
