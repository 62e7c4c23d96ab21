/*
 * Declares the injector for ResidentialInfoFragment2, along with a nested factory that creates it
 * per fragment.
 */
package com.dornevo.investor.nui.launch.sa.residential;

import dagger.android.AndroidInjector;

public interface WalletActivitySubcomponent extends AndroidInjector<ResidentialInfoFragment2> {
  interface Builder extends AndroidInjector.Factory<ResidentialInfoFragment2> {}
}
