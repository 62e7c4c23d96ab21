/*
 * Supplies a WebViewModelFactory. get() fetches an AllocationRepository from its provider and
 * passes it, with the stored WebViewModelFactoryCreator, to the static provide(). provide() builds
 * the factory through create() and throws if the result is null.
 */
package com.dornevo.investor.nui.setting.web;

import com.dornevo.investor.repository.AllocationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebProvidesFactory implements Factory<WebViewModelFactory> {
  private final WebViewModelFactoryCreator module;
  private final javax.inject.Provider<AllocationRepository> repositoryProvider;

  public WebProvidesFactory(WebViewModelFactoryCreator module, javax.inject.Provider<AllocationRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WebViewModelFactory get() {
    // Only the creator is kept; the repository is asked for on each call.
    return provide(module, repositoryProvider.get());
  }

  public static WebViewModelFactory provide(WebViewModelFactoryCreator viewModelCreator,
      AllocationRepository allocationRepository) {
    WebViewModelFactory viewModelFactory = viewModelCreator.create(allocationRepository);
    // A null result becomes a NullPointerException carrying this message.
    Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
    return viewModelFactory;
  }
}
