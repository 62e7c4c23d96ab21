/*
 * Supplies a MyInfoViewModelFactory by passing an AccountRepository, taken from the provider when
 * get runs, to the module's provideViewModelFactory.
 */
package com.dornevo.investor.nui.launch.myInfo;

import com.dornevo.investor.repository.AccountRepository;

public final class MyInfoProvidesFactory implements dagger.internal.Factory<MyInfoViewModelFactory> {
    private final MyInfoModule module;
    private final javax.inject.Provider<AccountRepository> repositoryProvider;

    public MyInfoProvidesFactory(MyInfoModule module, javax.inject.Provider<AccountRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * No caching: every get repeats the provider lookup and the module call.
     */
    @Override
    public MyInfoViewModelFactory get() {
        return provideMyInfo(module, repositoryProvider.get());
    }

    public static MyInfoViewModelFactory provideMyInfo(MyInfoModule module, AccountRepository accountRepository) {
        MyInfoViewModelFactory factory = module.provideViewModelFactory(accountRepository);
        // A null factory from the module throws NullPointerException here instead of reaching the
        // injection site.
        dagger.internal.Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
        return factory;
    }
}
