/*
 * Declares the injector for SatFragment, along with a nested factory that creates it.
 */
package com.dornevo.investor.nui.launch.sa.address;

import dagger.android.AndroidInjector;

public interface AddressSubcomponent extends AndroidInjector<SatFragment> {
  interface Builder extends AndroidInjector.Factory<SatFragment> {}
}
