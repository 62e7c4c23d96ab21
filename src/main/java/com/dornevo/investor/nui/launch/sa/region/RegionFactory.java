/*
 * Produces an RdaDocViewModelFactory: each get() fetches an AccountRepository from its provider
 * and passes it to RdaDocFactoryModule.provideFactory.
 */
package com.dornevo.investor.nui.launch.sa.region;

import com.dornevo.investor.repository.AccountRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RegionFactory implements Factory<RdaDocViewModelFactory> {
  private final RdaDocFactoryModule module;
  private final Provider<AccountRepository> repositoryProvider;

  public RegionFactory(RdaDocFactoryModule module,
      Provider<AccountRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RdaDocViewModelFactory get() {
    return provideRegion(module, repositoryProvider.get());
  }

  public static RdaDocViewModelFactory provideRegion(RdaDocFactoryModule module,
      AccountRepository repository) {
    // A null from the module is not returned; checkNotNull throws NullPointerException carrying
    // this message.
    return Preconditions.checkNotNull(module.provideFactory(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
