/*
 * Dagger-Android injector for WealthInfoTwoFragment; the nested Factory creates one per fragment
 * instance.
 */
package com.dornevo.investor.nui.launch.sa.wealth;

import dagger.android.AndroidInjector;

public interface SubscreenInjectorBuilder extends AndroidInjector<WealthInfoTwoFragment> {
  interface Factory extends AndroidInjector.Factory<WealthInfoTwoFragment> {}
}
