/*
 * Produces a NetworkManager by handing a Gson, a NetworkConfig, an OkHttpClient and an
 * ApiInterceptor to the NetworkModule's provideNetworkManager. get resolves all four providers,
 * left to right in that order, on every call, and the factory itself caches nothing. A null result
 * from the module makes provideNetworkManager throw NullPointerException with the Dagger message.
 * Scoping is left to the caller, and NetworkComponentImpl wraps this factory in DoubleCheck.
 */
package app.network.di;

import app.network.client.ApiInterceptor;
import app.network.client.NetworkConfig;

import com.dornevo.network.manager.NetworkManager;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkManagerFactory implements Factory<NetworkManager> {
    private final NetworkModule module;

    private final Provider<Gson> gsonProvider;

    private final Provider<NetworkConfig> storeProvider;

    private final Provider<OkHttpClient> httpClientProvider;

    private final Provider<ApiInterceptor> serviceProvider;

    public NetworkManagerFactory(NetworkModule module, Provider<Gson> gsonProvider, Provider<NetworkConfig> storeProvider, Provider<OkHttpClient> httpClientProvider, Provider<ApiInterceptor> serviceProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.storeProvider = storeProvider;
        this.httpClientProvider = httpClientProvider;
        this.serviceProvider = serviceProvider;
    }

    public static NetworkManagerFactory create(NetworkModule module, Provider<Gson> gsonProvider, Provider<NetworkConfig> storeProvider, Provider<OkHttpClient> httpClientProvider, Provider<ApiInterceptor> serviceProvider) {
        return new NetworkManagerFactory(module, gsonProvider, storeProvider, httpClientProvider, serviceProvider);
    }

    public static NetworkManager provideNetworkManager(NetworkModule instance, Gson gson, NetworkConfig config, OkHttpClient httpClient, ApiInterceptor apiInterceptor) {
        return Preconditions.checkNotNull(instance.provideNetworkManager(gson, config, httpClient, apiInterceptor), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public NetworkManager get() {
        // Resolving httpClientProvider before serviceProvider makes no difference under the
        // component's scoping, because the client's own provider has already resolved the same
        // cached interceptor.
        return provideNetworkManager(module, gsonProvider.get(), storeProvider.get(), httpClientProvider.get(), serviceProvider.get());
    }
}
