/*
 * Declares a Dagger Android injector for PerformanceFragment, plus the nested factory type that
 * creates it.
 */
package com.dornevo.investor.dashboard2;

import dagger.android.AndroidInjector;

public interface DashboardInjectorSubcomponent extends AndroidInjector<PerformanceFragment> {
  interface Factory extends AndroidInjector.Factory<PerformanceFragment> {
  }
}
