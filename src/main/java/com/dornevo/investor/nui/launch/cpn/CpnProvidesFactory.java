package com.dornevo.investor.nui.launch.cpn;

import com.dornevo.investor.repository.AccountRepository;

public final class CpnProvidesFactory implements j.a.c<CpnViewModelFactory> {
  public static CpnViewModelFactory provideCpn(CpnFactory module, AccountRepository repository) {
    // CpnFactory.createFactory must not return null; the message passed with the result states
    // this rule.
    CpnViewModelFactory viewModelFactory = module.createFactory(repository);
    j.a.e_2.c(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
    return viewModelFactory;
  }
}
