/*
 * Member injector for WebActivity, created by its Builder from the activity instance.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.setting.web.WebActivity;

import dagger.android.AndroidInjector;

public interface WebActivitySubcomponent extends AndroidInjector<WebActivity> {
  interface Builder extends AndroidInjector.Factory<WebActivity> {
  }
}
