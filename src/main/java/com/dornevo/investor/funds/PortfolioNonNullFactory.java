/*
 * Builds a FundsViewModelFactory for Dagger from FundsModule.provideFundsViewModelFactory. It
 * feeds that method a PaymentRepository pulled from its Provider on each get().
 */
package com.dornevo.investor.funds;

import com.dornevo.investor.repository.PaymentRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PortfolioNonNullFactory implements Factory<FundsViewModelFactory> {
  private final FundsModule module;

  private final Provider<PaymentRepository> repositoryProvider;

  public PortfolioNonNullFactory(FundsModule module,
      Provider<PaymentRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FundsViewModelFactory get() {
    return provide(module, repositoryProvider.get());
  }

  /**
   * Static entry that skips the Provider when a repository is already at hand. A null result
   * throws NullPointerException with the message, so nothing null is injected.
   */
  public static FundsViewModelFactory provide(FundsModule instance, PaymentRepository repository) {
    return Preconditions.checkNotNull(instance.provideFundsViewModelFactory(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
