package com.dornevo.investor.nui.setting.web;

import com.dornevo.investor.repository.AllocationRepository;

import j.a.c;
import j.a.e_2;

public final class WebProvidesFactory implements c<WebViewModelFactory> {
  /**
   * Builds the web view-model factory from the allocation repository. Every call invokes the
   * creator again, and nothing is cached.
   */
  public static WebViewModelFactory provide(WebViewModelFactoryCreator viewModelCreator,
      AllocationRepository allocationRepository) {
    WebViewModelFactory viewModelFactory = viewModelCreator.create(allocationRepository);
    e_2.c(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
    return viewModelFactory;
  }
}
