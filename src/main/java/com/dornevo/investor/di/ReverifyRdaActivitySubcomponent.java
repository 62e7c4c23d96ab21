/*
 * dagger-android injector for ReverifyRdaActivity; its Builder creates an injector for a given
 * activity instance.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.dashboard.rda.ReverifyRdaActivity;

import dagger.android.AndroidInjector;

public interface ReverifyRdaActivitySubcomponent extends AndroidInjector<ReverifyRdaActivity> {
  interface Builder extends AndroidInjector.Factory<ReverifyRdaActivity> {
  }
}
