/*
 * Supplies a NetworkProxy to Dagger. get() takes an AppSessionManager from the injected provider
 * each time it runs. It passes that manager, with the held NetworkModule, to the static
 * provideNetwork, which asks the module for the proxy and rejects a null result.
 */
package com.dornevo.investor.network.module;

import com.dornevo.investor.di.AppSessionManager;
import com.dornevo.investor.network.NetworkProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkFactory implements Factory<NetworkProxy> {
    private final NetworkModule module;
    private final Provider<AppSessionManager> provider;

    public NetworkFactory(NetworkModule networkModule, Provider<AppSessionManager> sessionManagerProvider) {
        this.module = networkModule;
        this.provider = sessionManagerProvider;
    }

    public static NetworkFactory create(NetworkModule networkModule, Provider<AppSessionManager> sessionManagerProvider) {
        return new NetworkFactory(networkModule, sessionManagerProvider);
    }

    public static NetworkProxy provideNetwork(NetworkModule networkModule, AppSessionManager appSessionManager) {
        NetworkProxy provideNetwork = networkModule.provideNetwork(appSessionManager);
        // A null from the module throws NullPointerException with this message instead of reaching
        // any injection site.
        Preconditions.checkNotNull(provideNetwork, "Cannot return null from a non-@Nullable @Provides method");
        return provideNetwork;
    }

    @Override // javax.inject.Provider
    public NetworkProxy get() {
        return provideNetwork(this.module, this.provider.get());
    }
}
