/*
 * Supplies a HomeViewModelFactory. On every get(), a BaseRepository is pulled from its provider
 * and passed to the held ConservativeSATFactory's createConservativeViewModel. The static
 * provide() does that work and throws a NullPointerException if the call returns null, so get()
 * never returns null.
 */
package com.dornevo.investor.nui.setting.sat.update.updateConservative;

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory;
import com.dornevo.investor.repository.BaseRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UpdateConservativeProvidesFactory implements Factory<HomeViewModelFactory> {
  /**
   * Held directly rather than through a Provider, so the same delegate serves every get() call.
   */
  private final ConservativeSATFactory delegateFactory;

  private final Provider<BaseRepository> repositoryProvider;

  public UpdateConservativeProvidesFactory(ConservativeSATFactory delegateFactory,
      Provider<BaseRepository> repositoryProvider) {
    this.delegateFactory = delegateFactory;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HomeViewModelFactory get() {
    return provide(delegateFactory, repositoryProvider.get());
  }

  public static HomeViewModelFactory provide(ConservativeSATFactory delegateFactory,
      BaseRepository repository) {
    // The result type is HomeViewModelFactory, not a type from this package.
    HomeViewModelFactory viewModelFactory = delegateFactory.createConservativeViewModel(repository);
    Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
    return viewModelFactory;
  }
}
