/*
 * Declares a Dagger Android injector for SatDetailFragment, plus the nested factory type that
 * creates it.
 */
package com.dornevo.investor.setting.sat;

import dagger.android.AndroidInjector;

public interface PreferencesInjectorSubcomponent extends AndroidInjector<SatDetailFragment> {
  interface Factory extends AndroidInjector.Factory<SatDetailFragment> {
  }
}
