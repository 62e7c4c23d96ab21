/*
 * Declares the injector for CitizenshipFragment, along with a nested factory that creates it per
 * fragment.
 */
package com.dornevo.investor.nui.launch.sa.citizenship;

import dagger.android.AndroidInjector;

public interface LanguageSubcomponent extends AndroidInjector<CitizenshipFragment> {
  interface Builder extends AndroidInjector.Factory<CitizenshipFragment> {}
}
