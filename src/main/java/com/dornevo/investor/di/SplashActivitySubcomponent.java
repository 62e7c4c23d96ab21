/*
 * Injector for SplashActivity under dagger-android; its nested Builder creates one for each
 * activity instance.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.launch.splash.SplashActivity;

import dagger.android.AndroidInjector;

public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
  interface Builder extends AndroidInjector.Factory<SplashActivity> {
  }
}
