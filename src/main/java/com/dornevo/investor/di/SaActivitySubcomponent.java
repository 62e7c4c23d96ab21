/*
 * Injector for SAActivity; its Builder is the factory that creates it from the activity.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.launch.sa.SAActivity;

import dagger.android.AndroidInjector;

public interface SaActivitySubcomponent extends AndroidInjector<SAActivity> {
  interface Builder extends AndroidInjector.Factory<SAActivity> {
  }
}
