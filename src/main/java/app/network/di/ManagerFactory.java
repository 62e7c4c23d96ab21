/*
 * Produces an AuthService by handing a NetworkManager and a NetworkConfig to the NetworkModule's
 * provideLoginManager, and throws NullPointerException if the module returns null. get resolves
 * both providers on every call and the factory keeps no instance, so repeated calls create new
 * AuthService objects unless the module caches them. NetworkComponentImpl leaves this factory
 * unscoped and passes it only to a DoubleCheck-wrapped ApiFactory.
 */
package app.network.di;

import app.network.client.NetworkConfig;

import com.dornevo.network.manager.AuthService;
import com.dornevo.network.manager.NetworkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerFactory implements Factory<AuthService> {
    private final NetworkModule module;

    private final Provider<NetworkManager> networkManagerProvider;

    private final Provider<NetworkConfig> storeProvider;

    public ManagerFactory(NetworkModule module, Provider<NetworkManager> networkManagerProvider, Provider<NetworkConfig> storeProvider) {
        this.module = module;
        this.networkManagerProvider = networkManagerProvider;
        this.storeProvider = storeProvider;
    }

    public static ManagerFactory create(NetworkModule module, Provider<NetworkManager> networkManagerProvider, Provider<NetworkConfig> storeProvider) {
        return new ManagerFactory(module, networkManagerProvider, storeProvider);
    }

    public static AuthService provideManager(NetworkModule instance, NetworkManager requestDispatcher, NetworkConfig config) {
        return Preconditions.checkNotNull(instance.provideLoginManager(requestDispatcher, config), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AuthService get() {
        return provideManager(module, networkManagerProvider.get(), storeProvider.get());
    }
}
