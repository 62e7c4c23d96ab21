package com.dornevo.investor.nui.launch.cpn;

import com.dornevo.investor.repository.AccountRepository;

public final class CpnProvidesFactory implements dagger.internal.Factory<CpnViewModelFactory> {
  public static CpnViewModelFactory provideCpn(CpnFactory module, AccountRepository repository) {
    // CpnFactory.createFactory must not return null; the message passed with the result states
    // this rule.
    CpnViewModelFactory viewModelFactory = module.createFactory(repository);
    dagger.internal.Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
    return viewModelFactory;
  }
}
