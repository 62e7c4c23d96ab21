package com.dornevo.investor.nui.launch.myInfo;

import com.dornevo.investor.repository.AccountRepository;

public final class MyInfoProvidesFactory implements dagger.internal.Factory<MyInfoViewModelFactory> {
    public static MyInfoViewModelFactory provideMyInfo(MyInfoModule module, AccountRepository accountRepository) {
        // provideViewModelFactory must not return null; the message passed with the result below
        // states this rule.
        MyInfoViewModelFactory factory = module.provideViewModelFactory(accountRepository);
        dagger.internal.Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
        return factory;
    }
}
