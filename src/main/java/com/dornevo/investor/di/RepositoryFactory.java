/*
 * Produces the AppSessionManager via AppModule.provideFsManager as a dagger Factory. It draws on
 * five inputs: a Context, an EncryptedPreferencesHelper, a Gson, a NoticeEventBus and an i.c.e.c
 * value. AppSessionManager is also the session input taken by several repository factories in this
 * package. The constructor only stores providers, and get() resolves all five on each call.
 */
package com.dornevo.investor.di;

import android.content.Context;

import com.dornevo.investor.notice.NoticeEventBus;
import com.dornevo.investor.util2.EncryptedPreferencesHelper;
import com.google.gson.Gson;

import javax.inject.Provider;

public final class RepositoryFactory implements dagger.internal.Factory<AppSessionManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Holds the EncryptedPreferencesHelper source, which is passed to the module as its second
   * argument.
   */
  private final Provider<EncryptedPreferencesHelper> dataModelProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Holds the NoticeEventBus source; its value reaches the module as the notice parameter.
   */
  private final Provider<NoticeEventBus> configProvider;

  private final Provider<i.c.e.c> clientProvider;

  public RepositoryFactory(AppModule module, Provider<Context> contextProvider,
      Provider<EncryptedPreferencesHelper> dataModelProvider, Provider<Gson> gsonProvider,
      Provider<NoticeEventBus> configProvider, Provider<i.c.e.c> clientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dataModelProvider = dataModelProvider;
    this.gsonProvider = gsonProvider;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public AppSessionManager get() {
    return proxyProvideRepository(module, contextProvider.get(), dataModelProvider.get(), gsonProvider.get(), configProvider.get(), clientProvider.get());
  }

  public static RepositoryFactory create(AppModule module, Provider<Context> contextProvider,
      Provider<EncryptedPreferencesHelper> dataModelProvider, Provider<Gson> gsonProvider,
      Provider<NoticeEventBus> configProvider, Provider<i.c.e.c> clientProvider) {
    return new RepositoryFactory(module, contextProvider, dataModelProvider, gsonProvider, configProvider, clientProvider);
  }

  /**
   * Resolved values are passed in constructor order, context first and client last. A null
   * AppSessionManager from the module throws NullPointerException.
   */
  public static AppSessionManager proxyProvideRepository(AppModule instance, Context context,
      EncryptedPreferencesHelper dataModel, Gson gson, NoticeEventBus notice, i.c.e.c client) {
    AppSessionManager result = instance.provideFsManager(context, dataModel, gson, notice, client);
    dagger.internal.Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
