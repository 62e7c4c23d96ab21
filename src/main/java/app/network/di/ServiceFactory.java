/*
 * Produces an ApiInterceptor from the NetworkModule's provideApiInterceptor, given a NetworkConfig
 * and an Environment2. get resolves the config provider before the environment provider on every
 * call and keeps no instance of its own. A null interceptor makes provideService throw
 * NullPointerException. In NetworkComponentImpl the config is built from the same Environment2
 * instance, and this factory is DoubleCheck-scoped so one interceptor serves both the client and
 * the NetworkManager.
 */
package app.network.di;

import app.environment.Environment2;
import app.network.client.ApiInterceptor;
import app.network.client.NetworkConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceFactory implements Factory<ApiInterceptor> {
    private final NetworkModule module;

    private final Provider<NetworkConfig> storeProvider;

    private final Provider<Environment2> cacheProvider;

    public ServiceFactory(NetworkModule module, Provider<NetworkConfig> storeProvider, Provider<Environment2> cacheProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
        this.cacheProvider = cacheProvider;
    }

    public static ServiceFactory create(NetworkModule module, Provider<NetworkConfig> storeProvider, Provider<Environment2> cacheProvider) {
        return new ServiceFactory(module, storeProvider, cacheProvider);
    }

    public static ApiInterceptor provideService(NetworkModule instance, NetworkConfig config, Environment2 environmentProdCache) {
        return Preconditions.checkNotNull(instance.provideApiInterceptor(config, environmentProdCache), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ApiInterceptor get() {
        return provideService(module, storeProvider.get(), cacheProvider.get());
    }
}
