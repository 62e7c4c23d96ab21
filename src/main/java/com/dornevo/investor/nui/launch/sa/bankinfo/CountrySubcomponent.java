/*
 * Declares the injector for BankInfoFragment, along with a nested factory that creates it.
 */
package com.dornevo.investor.nui.launch.sa.bankinfo;

import dagger.android.AndroidInjector;

public interface CountrySubcomponent extends AndroidInjector<BankInfoFragment> {
  interface Builder extends AndroidInjector.Factory<BankInfoFragment> {}
}
