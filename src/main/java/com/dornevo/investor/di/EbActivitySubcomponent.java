/*
 * Injector for EBActivity under dagger-android; Builder creates it from the activity instance.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.setting.eb.EBActivity;

import dagger.android.AndroidInjector;

public interface EbActivitySubcomponent extends AndroidInjector<EBActivity> {
  interface Builder extends AndroidInjector.Factory<EBActivity> {
  }
}
