/*
 * Supplies an RdnViewModelFactory for injection. get obtains an AccountRepository from the
 * provider and passes it, via provideRdn, to the creator's create method.
 */
package com.dornevo.investor.nui.launch.rdn;

import com.dornevo.investor.repository.AccountRepository;

public final class RdnProvidesFactory implements dagger.internal.Factory<RdnViewModelFactory> {
  private final RdnViewModelFactoryCreator module;

  private final javax.inject.Provider<AccountRepository> accountRepositoryProvider;

  public RdnProvidesFactory(RdnViewModelFactoryCreator module,
      javax.inject.Provider<AccountRepository> accountRepositoryProvider) {
    this.module = module;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  /**
   * Runs the lookup and the creation on each call; nothing is cached in this class.
   */
  @Override
  public RdnViewModelFactory get() {
    return provideRdn(module, accountRepositoryProvider.get());
  }

  public static RdnViewModelFactory provideRdn(RdnViewModelFactoryCreator module, AccountRepository accountRepository) {
    // The module's create builds the RDN screen's view model factory; a null result is not allowed.
    RdnViewModelFactory factory = module.create(accountRepository);
    // checkNotNull throws NullPointerException with this message if create returned null.
    dagger.internal.Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}
