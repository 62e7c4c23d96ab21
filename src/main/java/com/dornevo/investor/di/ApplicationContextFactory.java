/*
 * Supplies the Android Context as a dagger Factory: get() resolves the Application from its
 * provider and passes it through the static proxy, which returns that Application as the Context.
 */
package com.dornevo.investor.di;

import android.app.Application;
import android.content.Context;

import javax.inject.Provider;

public final class ApplicationContextFactory implements dagger.internal.Factory<Context> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public ApplicationContextFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return proxyProvideContext(module, applicationProvider.get());
  }

  public static ApplicationContextFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new ApplicationContextFactory(module, applicationProvider);
  }

  /**
   * The result of the module's provideContext is not used. The null check and the return both act
   * on the application argument, so a null Application throws here.
   */
  public static Context proxyProvideContext(AppModule instance, Application application) {
    instance.provideContext(application);
    // the provided context is the application itself
    dagger.internal.Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable @Provides method");
    return application;
  }
}
