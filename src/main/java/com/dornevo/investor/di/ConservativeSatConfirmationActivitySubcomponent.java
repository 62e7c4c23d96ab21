/*
 * Declares how ConservativeSATConfirmationActivity gets its members injected under dagger-android,
 * with a Builder factory that creates the injector from the activity instance.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.setting.sat.update.updateConservative.ConservativeSATConfirmationActivity;

import dagger.android.AndroidInjector;

public interface ConservativeSatConfirmationActivitySubcomponent extends AndroidInjector<ConservativeSATConfirmationActivity> {
  interface Builder extends AndroidInjector.Factory<ConservativeSATConfirmationActivity> {
  }
}
