/*
 * Supplies a LoginViewModelFactory to injection by taking an AccountRepository from the provider
 * on each get call and handing it to the module's provideLoginModel.
 */
package com.dornevo.investor.nui.launch.login;

import com.dornevo.investor.repository.AccountRepository;

public final class LoginProvidesFactory implements dagger.internal.Factory<LoginViewModelFactory> {
    private final LoginModule module;
    private final javax.inject.Provider<AccountRepository> accountRepositoryProvider;

    public LoginProvidesFactory(LoginModule module, javax.inject.Provider<AccountRepository> accountRepositoryProvider) {
        this.module = module;
        this.accountRepositoryProvider = accountRepositoryProvider;
    }

    /**
     * Nothing is stored between calls, so every get repeats both the provider lookup and the
     * module call.
     */
    @Override
    public LoginViewModelFactory get() {
        return provideLogin(module, accountRepositoryProvider.get());
    }
    /**
     * Delegates to provideLoginModel and returns its result unchanged once checkNotNull confirms
     * it is not null; otherwise a NullPointerException is thrown.
     */
    public static LoginViewModelFactory provideLogin(LoginModule module, AccountRepository accountRepository) {
        LoginViewModelFactory model = module.provideLoginModel(accountRepository);
        dagger.internal.Preconditions.checkNotNull(model, "Cannot return null from a non-@Nullable @Provides method");
        return model;
    }
}
