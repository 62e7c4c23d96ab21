/*
 * Declares a Dagger Android injector for SettingFragment, plus the nested factory type that
 * creates it.
 */
package com.dornevo.investor.setting.viewmodel;

import dagger.android.AndroidInjector;

public interface SettingsInjectorSubcomponent extends AndroidInjector<SettingFragment> {
  interface Factory extends AndroidInjector.Factory<SettingFragment> {
  }
}
