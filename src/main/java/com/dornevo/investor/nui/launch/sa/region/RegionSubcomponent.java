/*
 * Declares the injector for RdaDocFragment, along with a nested factory that creates it.
 */
package com.dornevo.investor.nui.launch.sa.region;

import dagger.android.AndroidInjector;

public interface RegionSubcomponent extends AndroidInjector<RdaDocFragment> {
  interface Builder extends AndroidInjector.Factory<RdaDocFragment> {}
}
