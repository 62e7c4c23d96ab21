/*
 * Produces a LoginApi by passing an AuthService from the supplied provider to the NetworkModule's
 * provideLoginApi, and rejects a null result with NullPointerException. get resolves the provider
 * on each call. In NetworkComponentImpl that provider is unscoped, so each resolution builds a new
 * AuthService. The ApiFactory itself is wrapped in DoubleCheck, so this happens only once per
 * component.
 */
package app.network.di;

import app.network.LoginApi;

import com.dornevo.network.manager.AuthService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiFactory implements Factory<LoginApi> {
    private final NetworkModule module;

    private final Provider<AuthService> requestDispatcherProvider;

    public ApiFactory(NetworkModule module, Provider<AuthService> requestDispatcherProvider) {
        this.module = module;
        this.requestDispatcherProvider = requestDispatcherProvider;
    }

    public static ApiFactory create(NetworkModule module, Provider<AuthService> requestDispatcherProvider) {
        return new ApiFactory(module, requestDispatcherProvider);
    }

    public static LoginApi provideApi(NetworkModule instance, AuthService authService) {
        return Preconditions.checkNotNull(instance.provideLoginApi(authService), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LoginApi get() {
        return provideApi(module, requestDispatcherProvider.get());
    }
}
