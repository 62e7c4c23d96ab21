/*
 * dagger-android injector for RdnActivity, with a Builder that creates it from an activity.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.launch.rdn.RdnActivity;

import dagger.android.AndroidInjector;

public interface RdnActivitySubcomponent extends AndroidInjector<RdnActivity> {
  interface Builder extends AndroidInjector.Factory<RdnActivity> {
  }
}
