package com.dornevo.investor.nui.launch.rdn;

import com.dornevo.investor.repository.AccountRepository;

public final class RdnProvidesFactory implements j.a.c<RdnViewModelFactory2> {
  public static RdnViewModelFactory2 provideRdn(RdnViewModelFactory viewModel, AccountRepository accountRepository) {
    // The parameter named viewModel is an RdnViewModelFactory whose create yields
    // RdnViewModelFactory2; a null result is not allowed.
    RdnViewModelFactory2 factory = viewModel.create(accountRepository);
    j.a.e_2.c(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}
