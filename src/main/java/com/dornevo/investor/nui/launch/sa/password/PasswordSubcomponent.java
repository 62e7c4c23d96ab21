/*
 * Declares the injector for RdaFragment, along with a nested factory that creates it.
 */
package com.dornevo.investor.nui.launch.sa.password;

import dagger.android.AndroidInjector;

public interface PasswordSubcomponent extends AndroidInjector<RdaFragment> {
  interface Builder extends AndroidInjector.Factory<RdaFragment> {}
}
