/*
 * Dagger-Android injector for WealthInfoOneFragment; the nested Factory creates one per fragment
 * instance.
 */
package com.dornevo.investor.nui.launch.sa.wealth;

import dagger.android.AndroidInjector;

public interface SignUpInjectorBuilder extends AndroidInjector<WealthInfoOneFragment> {
  interface Factory extends AndroidInjector.Factory<WealthInfoOneFragment> {}
}
