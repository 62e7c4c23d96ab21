/*
 * Builds a DashboardViewModelFactory for Dagger. It passes a StatementRepository, taken from its
 * Provider on each get(), to PerformanceModule.providePresenter.
 */
package com.dornevo.investor.dashboard2;

import com.dornevo.investor.repository.StatementRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DashboardNonNullFactory implements Factory<DashboardViewModelFactory> {
  private final PerformanceModule module;

  private final Provider<StatementRepository> repositoryProvider;

  public DashboardNonNullFactory(PerformanceModule module,
      Provider<StatementRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DashboardViewModelFactory get() {
    return provide(module, repositoryProvider.get());
  }

  /**
   * Static, so a caller that already holds a repository can skip the Provider. A null from
   * providePresenter throws NullPointerException with the message instead of being handed on.
   */
  public static DashboardViewModelFactory provide(PerformanceModule instance,
      StatementRepository repository) {
    return Preconditions.checkNotNull(instance.providePresenter(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
