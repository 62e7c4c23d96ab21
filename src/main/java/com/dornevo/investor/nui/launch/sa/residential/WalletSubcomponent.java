/*
 * Declares the injector for ResidentialInfoFragment, along with a nested factory that creates it
 * per fragment.
 */
package com.dornevo.investor.nui.launch.sa.residential;

import dagger.android.AndroidInjector;

public interface WalletSubcomponent extends AndroidInjector<ResidentialInfoFragment> {
  interface Builder extends AndroidInjector.Factory<ResidentialInfoFragment> {}
}
