/*
 * Injector for RdaActivity under dagger-android; its Builder creates one for each activity
 * instance.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.setting.rda.RdaActivity;

import dagger.android.AndroidInjector;

public interface RdaActivitySubcomponent extends AndroidInjector<RdaActivity> {
  interface Builder extends AndroidInjector.Factory<RdaActivity> {
  }
}
