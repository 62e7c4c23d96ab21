/*
 * Sets the login API, network manager and HTTP client fields of a NetworkProxy. Each call
 * overwrites its field, and NetworkComponentImpl calls all three during injection.
 */
package app.network;

import com.dornevo.network.manager.NetworkManager;

import okhttp3.OkHttpClient;

public final class NetworkInjector {
    public static void injectApi(NetworkProxy networkProxy, LoginApi loginApi) {
        networkProxy.loginProxy = loginApi;
    }

    public static void injectNetworkManager(NetworkProxy networkProxy, NetworkManager networkManager) {
        networkProxy.networkManager = networkManager;
    }

    public static void injectHttpClient(NetworkProxy networkProxy, OkHttpClient httpClient) {
        networkProxy.httpClient = httpClient;
    }
}
