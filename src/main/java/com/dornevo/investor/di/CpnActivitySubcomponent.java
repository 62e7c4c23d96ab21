/*
 * dagger-android injector for CpnActivity; its Builder creates an injector from an activity
 * instance.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.launch.cpn.CpnActivity;

import dagger.android.AndroidInjector;

public interface CpnActivitySubcomponent extends AndroidInjector<CpnActivity> {
  interface Builder extends AndroidInjector.Factory<CpnActivity> {
  }
}
