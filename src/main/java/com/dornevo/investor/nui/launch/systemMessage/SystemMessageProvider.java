/*
 * Supplies a HomeViewModelFactory for Dagger by passing a BaseRepository to
 * SystemMessageModule.provideRepository, whose result is that factory. The module is fixed at
 * construction, and get() fetches the repository from its provider each time before delegating to
 * the static method.
 */
package com.dornevo.investor.nui.launch.systemMessage;

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory;
import com.dornevo.investor.repository.BaseRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SystemMessageProvider implements Factory<HomeViewModelFactory> {
  private final SystemMessageModule module;

  private final Provider<BaseRepository> baseProvider;

  public SystemMessageProvider(SystemMessageModule module, Provider<BaseRepository> baseProvider) {
    this.module = module;
    this.baseProvider = baseProvider;
  }

  @Override
  public HomeViewModelFactory get() {
    return provideSystemMessage(module, baseProvider.get());
  }

  public static HomeViewModelFactory provideSystemMessage(SystemMessageModule module, BaseRepository base) {
    // A null from the module raises NullPointerException here.
    return Preconditions.checkNotNull(module.provideRepository(base), "Cannot return null from a non-@Nullable @Provides method");
  }
}
