/*
 * Member injector for ExplainActivity, created through its Builder from the activity instance it
 * will fill.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.launch.explain.ExplainActivity;

import dagger.android.AndroidInjector;

public interface ExplainActivitySubcomponent extends AndroidInjector<ExplainActivity> {
  interface Builder extends AndroidInjector.Factory<ExplainActivity> {
  }
}
