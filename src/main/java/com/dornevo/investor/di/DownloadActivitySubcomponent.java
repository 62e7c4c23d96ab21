/*
 * dagger-android injector for DownloadActivity, with a Builder that creates it from the activity
 * being injected.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.setting.download.DownloadActivity;

import dagger.android.AndroidInjector;

public interface DownloadActivitySubcomponent extends AndroidInjector<DownloadActivity> {
  interface Builder extends AndroidInjector.Factory<DownloadActivity> {
  }
}
