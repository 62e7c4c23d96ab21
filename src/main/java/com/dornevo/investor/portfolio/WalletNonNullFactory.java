/*
 * Builds a PortfolioViewModelFactory for Dagger from PortfolioModule.createFactory. It feeds that
 * method a ProfileRepository pulled from its Provider on each get().
 */
package com.dornevo.investor.portfolio;

import com.dornevo.investor.repository.ProfileRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WalletNonNullFactory implements Factory<PortfolioViewModelFactory> {
  private final PortfolioModule module;

  private final Provider<ProfileRepository> repositoryProvider;

  public WalletNonNullFactory(PortfolioModule module,
      Provider<ProfileRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PortfolioViewModelFactory get() {
    return provide(module, repositoryProvider.get());
  }

  /**
   * Static, so callers holding a ProfileRepository can skip the Provider. A null from
   * createFactory throws NullPointerException with the message.
   */
  public static PortfolioViewModelFactory provide(PortfolioModule instance,
      ProfileRepository repository) {
    return Preconditions.checkNotNull(instance.createFactory(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
