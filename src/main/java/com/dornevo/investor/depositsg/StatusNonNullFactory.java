/*
 * Lets Dagger obtain a FundsViewModelFactory. get() resolves a PaymentRepository and calls the
 * static provide, which asks FundsViewModelModule.provideFactory for the result.
 */
package com.dornevo.investor.depositsg;

import com.dornevo.investor.repository.PaymentRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Binds FundsViewModelFactory through FundsViewModelModule. The PaymentRepository is fetched
 * from its Provider on every get(), so this class caches nothing.
 */
public final class StatusNonNullFactory implements Factory<FundsViewModelFactory> {
  private final FundsViewModelModule module;

  private final Provider<PaymentRepository> repositoryProvider;

  public StatusNonNullFactory(FundsViewModelModule module,
      Provider<PaymentRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FundsViewModelFactory get() {
    return provide(module, repositoryProvider.get());
  }

  /**
   * Public and static, so code that already has a repository can reuse the same path. A null from
   * provideFactory throws NullPointerException with the message.
   */
  public static FundsViewModelFactory provide(FundsViewModelModule instance,
      PaymentRepository repository) {
    return Preconditions.checkNotNull(instance.provideFactory(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
