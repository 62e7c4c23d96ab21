/*
 * Builds a DepositMethodViewModelFactory for Dagger. It passes a PaymentRepository, taken from its
 * Provider on each get(), to DepositMethodModule.provideViewModelFactory.
 */
package com.dornevo.investor.deposit.method;

import com.dornevo.investor.repository.PaymentRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DetailNonNullFactory implements Factory<DepositMethodViewModelFactory> {
  private final DepositMethodModule module;

  private final Provider<PaymentRepository> repositoryProvider;

  public DetailNonNullFactory(DepositMethodModule module,
      Provider<PaymentRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DepositMethodViewModelFactory get() {
    return provide(module, repositoryProvider.get());
  }

  /**
   * Static, so a caller that already holds a repository can bypass the Provider. A null from
   * provideViewModelFactory throws NullPointerException carrying the message rather than reaching
   * an injection site.
   */
  public static DepositMethodViewModelFactory provide(DepositMethodModule instance,
      PaymentRepository repository) {
    return Preconditions.checkNotNull(instance.provideViewModelFactory(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
