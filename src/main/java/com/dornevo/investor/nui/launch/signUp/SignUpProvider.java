package com.dornevo.investor.nui.launch.signUp;

import com.dornevo.investor.repository.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignUpProvider implements Factory<SignUpViewModelFactory>{
  public static SignUpViewModelFactory provideSignUp(SignUpFactoryProvider factory, AccountRepository accountRepository) {
    // A null factory is rejected on the next line with NullPointerException rather than injected.
    SignUpViewModelFactory newFactory = factory.createFactory(accountRepository);
      return Preconditions.checkNotNull(newFactory,"Cannot return null from a non-@Nullable @Provides method");
  }
}
