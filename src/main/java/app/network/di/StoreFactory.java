/*
 * Produces a NetworkConfig by passing an Environment2 from the supplied provider to the
 * NetworkModule's provideNetworkConfig, and throws NullPointerException if the module returns
 * null. It is the first scoped node in NetworkComponentImpl's graph. The interceptor, the
 * NetworkManager and each AuthService all receive the same cached config.
 */
package app.network.di;

import app.environment.Environment2;
import app.network.client.NetworkConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreFactory implements Factory<NetworkConfig> {

    private final NetworkModule module;

    private final Provider<Environment2> cacheProvider;

    public StoreFactory(NetworkModule module, Provider<Environment2> cacheProvider) {
        this.module = module;
        this.cacheProvider = cacheProvider;
    }

    public static StoreFactory create(NetworkModule module, Provider<Environment2> cacheProvider) {
        return new StoreFactory(module, cacheProvider);
    }

    public static NetworkConfig provideStore(NetworkModule instance, Environment2 cache) {
        return Preconditions.checkNotNull(instance.provideNetworkConfig(cache), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public NetworkConfig get() {
        return provideStore(module, cacheProvider.get());
    }
}
