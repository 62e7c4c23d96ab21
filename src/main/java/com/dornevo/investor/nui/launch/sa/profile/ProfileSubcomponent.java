/*
 * Declares the injector for GqFragment, along with a nested factory that creates it.
 */
package com.dornevo.investor.nui.launch.sa.profile;

import dagger.android.AndroidInjector;

public interface ProfileSubcomponent extends AndroidInjector<GqFragment> {
  interface Builder extends AndroidInjector.Factory<GqFragment> {}
}
