/*
 * Assembles a Dagger-style graph for the network layer from a Gson, a Context, an Environment2 and
 * a NetworkModule supplied through the Builder. It then fills a NetworkProxy with a
 * NetworkManager, a LoginApi and an OkHttpClient. The Environment2 and the Gson are wrapped as
 * fixed-instance providers. NetworkConfig, ApiInterceptor, OkHttpClient, NetworkManager and
 * LoginApi are DoubleCheck-scoped, so each is built once per component and shared by everything
 * that depends on it. Nothing is built until the first inject call pulls a provider.
 */
package app.network.di;

import android.content.Context;

import app.environment.Environment2;
import app.network.LoginApi;
import app.network.NetworkInjector;
import app.network.NetworkProxy;
import app.network.client.ApiInterceptor;
import app.network.client.NetworkConfig;
import app.network.di.NetworkComponent.NetworkComponentBuilder;

import com.dornevo.network.manager.AuthService;
import com.dornevo.network.manager.NetworkManager;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkComponentImpl implements NetworkComponent {
    private Provider<NetworkConfig> storeProvider;

    private Provider<Gson> gsonProvider;

    private Provider<NetworkManager> networkManagerProvider;

    private Provider<ApiInterceptor> serviceProvider;

    private Provider<OkHttpClient> httpClientProvider;

    private Provider<LoginApi> apiProvider;

    private Provider<AuthService> managerProvider;

    private Provider<Environment2> cacheProvider;

    private NetworkComponentImpl(NetworkModule module, Gson gsonParam, Context contextParam, Environment2 cache, NetworkModule moduleParam) {

        initialize(module, gsonParam, contextParam, cache, moduleParam);

    }

    public static NetworkComponentBuilder builder() {
        return new Builder();
    }

    private void initialize(final NetworkModule module, final Gson gsonParam, final Context contextParam, final Environment2 cache, final NetworkModule moduleParam) {
        this.cacheProvider = InstanceFactory.create(cache);
        // Providers are created in dependency order because each factory stores the provider
        // references it receives, and a factory created before its dependency's field is set would
        // capture null.
        this.storeProvider = DoubleCheck.provider(StoreFactory.create(module, cacheProvider));
        this.serviceProvider = DoubleCheck.provider(ServiceFactory.create(module, storeProvider, cacheProvider));
        // The client and the NetworkManager receive the same scoped ApiInterceptor instance.
        this.httpClientProvider = DoubleCheck.provider(HttpClientFactory.create(module, serviceProvider, cacheProvider));
        this.gsonProvider = InstanceFactory.create(gsonParam);
        this.networkManagerProvider = DoubleCheck.provider(NetworkManagerFactory.create(module, gsonProvider, storeProvider, httpClientProvider, serviceProvider));
        // Unscoped: a new AuthService is created on every request
        this.managerProvider = ManagerFactory.create(module, networkManagerProvider, storeProvider);
        this.apiProvider = DoubleCheck.provider(ApiFactory.create(module, managerProvider));
    }

    private NetworkProxy injectFields(NetworkProxy instance) {
        // The first get resolves the whole chain in order: NetworkConfig, ApiInterceptor,
        // OkHttpClient, then NetworkManager. The later OkHttpClient lookup returns the cached
        // client.
        NetworkInjector.injectNetworkManager(instance, networkManagerProvider.get());
        // Resolves an AuthService only once, because the scoped LoginApi caches its result.
        NetworkInjector.injectApi(instance, apiProvider.get());
        NetworkInjector.injectHttpClient(instance, httpClientProvider.get());
        return instance;
    }

    @Override
    public void inject(NetworkProxy networkProxy) {
        injectFields(networkProxy);
    }

    private static final class Builder implements NetworkComponentBuilder {
        private Gson gson;

        private Context context;

        private NetworkModule module;

        private Environment2 cache;

        @Override
        public NetworkComponentBuilder setContext(Context context) {
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public NetworkComponentBuilder setGson(Gson gson) {
            this.gson = Preconditions.checkNotNull(gson);
            return this;
        }

        @Override
        public NetworkComponentBuilder setEnvironment(Environment2 environmentProdCache) {
            this.cache = Preconditions.checkNotNull(environmentProdCache);
            return this;
        }

        @Override
        public NetworkComponent build() {
            // Each check throws IllegalStateException naming the missing type if its setter was
            // never called, and the setters themselves reject null.
            Preconditions.checkBuilderRequirement(gson, Gson.class);
            Preconditions.checkBuilderRequirement(context, Context.class);
            Preconditions.checkBuilderRequirement(cache, Environment2.class);
            Preconditions.checkBuilderRequirement(module, NetworkModule.class);

            // The same module fills both module parameters.
            return new NetworkComponentImpl(module, gson, context, cache, module);
        }

        @Override
        public NetworkComponentBuilder setNetworkModule(NetworkModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
