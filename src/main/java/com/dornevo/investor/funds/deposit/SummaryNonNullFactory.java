/*
 * Builds a DepositIdViewModelFactory for Dagger. get() takes a PaymentRepository from its Provider
 * on each call and hands it, with the stored DepositIdModule, to the static provide.
 */
package com.dornevo.investor.funds.deposit;

import com.dornevo.investor.repository.PaymentRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SummaryNonNullFactory implements Factory<DepositIdViewModelFactory> {
  private final DepositIdModule module;

  private final Provider<PaymentRepository> repositoryProvider;

  public SummaryNonNullFactory(DepositIdModule module,
      Provider<PaymentRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DepositIdViewModelFactory get() {
    return provide(module, repositoryProvider.get());
  }

  /**
   * Calls provideDepositIdViewModelFactory. A null result throws NullPointerException with the
   * message, so injection fails immediately instead of passing null on.
   */
  public static DepositIdViewModelFactory provide(DepositIdModule instance,
      PaymentRepository repository) {
    return Preconditions.checkNotNull(instance.provideDepositIdViewModelFactory(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
