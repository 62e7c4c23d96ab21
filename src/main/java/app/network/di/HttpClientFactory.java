/*
 * Produces an OkHttpClient from the NetworkModule, given an ApiInterceptor and an Environment2
 * drawn from two providers. get resolves both providers on each call and passes them to
 * provideHttpClient. provideHttpClient delegates to provideOkHttpClient and throws
 * NullPointerException on a null result. NetworkComponentImpl builds the interceptor from the same
 * Environment2 instance and scopes this factory with DoubleCheck, so one client is shared per
 * component.
 */
package app.network.di;

import app.environment.Environment2;
import app.network.client.ApiInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;

    private final Provider<ApiInterceptor> serviceProvider;

    private final Provider<Environment2> cacheProvider;

    public HttpClientFactory(NetworkModule module, Provider<ApiInterceptor> serviceProvider, Provider<Environment2> cacheProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
        this.cacheProvider = cacheProvider;
    }

    public static HttpClientFactory create(NetworkModule module, Provider<ApiInterceptor> serviceProvider, Provider<Environment2> cacheProvider) {
        return new HttpClientFactory(module, serviceProvider, cacheProvider);
    }

    public static OkHttpClient provideHttpClient(NetworkModule instance, ApiInterceptor apiInterceptor, Environment2 environmentProdCache) {
        return Preconditions.checkNotNull(instance.provideOkHttpClient(apiInterceptor, environmentProdCache), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OkHttpClient get() {
        return provideHttpClient(module, serviceProvider.get(), cacheProvider.get());
    }
}
