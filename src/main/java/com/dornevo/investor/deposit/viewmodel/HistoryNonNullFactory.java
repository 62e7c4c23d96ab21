/*
 * Hands Dagger a WithdrawalViewModelFactory made by FundsViewModelFactory.create from a
 * PaymentRepository. get() resolves the repository, then defers to the static provide, so both
 * entry points run the same null check.
 */
package com.dornevo.investor.deposit.viewmodel;

import com.dornevo.investor.repository.PaymentRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Binds WithdrawalViewModelFactory through FundsViewModelFactory. The PaymentRepository is fetched from
 * its Provider on every get(), so this class caches nothing.
 */
public final class HistoryNonNullFactory implements Factory<WithdrawalViewModelFactory> {
  private final FundsViewModelFactory module;

  private final Provider<PaymentRepository> repositoryProvider;

  public HistoryNonNullFactory(FundsViewModelFactory module,
      Provider<PaymentRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WithdrawalViewModelFactory get() {
    return provide(module, repositoryProvider.get());
  }

  /**
   * A null from create throws NullPointerException with the message, so injection fails at once
   * instead of storing null.
   */
  public static WithdrawalViewModelFactory provide(FundsViewModelFactory instance,
      PaymentRepository repository) {
    return Preconditions.checkNotNull(instance.create(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
