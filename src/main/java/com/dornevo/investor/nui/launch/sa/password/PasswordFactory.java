/*
 * Produces an RdaViewModelFactory: each get() fetches an AccountRepository from its provider and
 * passes it to RdaFactoryModule.provideFactory.
 */
package com.dornevo.investor.nui.launch.sa.password;

import com.dornevo.investor.repository.AccountRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PasswordFactory implements Factory<RdaViewModelFactory> {
  private final RdaFactoryModule module;
  private final Provider<AccountRepository> repositoryProvider;

  public PasswordFactory(RdaFactoryModule module,
      Provider<AccountRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RdaViewModelFactory get() {
    return providePassword(module, repositoryProvider.get());
  }

  public static RdaViewModelFactory providePassword(RdaFactoryModule module,
      AccountRepository repository) {
    // A null from the module is not returned; checkNotNull throws NullPointerException carrying
    // this message.
    return Preconditions.checkNotNull(module.provideFactory(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
