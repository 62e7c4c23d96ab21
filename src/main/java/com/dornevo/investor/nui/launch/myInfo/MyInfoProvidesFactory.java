package com.dornevo.investor.nui.launch.myInfo;

import com.dornevo.investor.repository.AccountRepository;

public final class MyInfoProvidesFactory implements j.a.c<MyInfoViewModelFactory> {
    public static MyInfoViewModelFactory provideMyInfo(MyInfoModule module, AccountRepository accountRepository) {
        // provideViewModelFactory must not return null; the message passed with the result below
        // states this rule.
        MyInfoViewModelFactory factory = module.provideViewModelFactory(accountRepository);
        j.a.e_2.c(factory, "Cannot return null from a non-@Nullable @Provides method");
        return factory;
    }
}
