/*
 * Injector interface for DefaultDefinitionActivity under dagger-android, paired with a Builder
 * that creates it for a given activity.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.dashboard.defaultDefinition.DefaultDefinitionActivity;

import dagger.android.AndroidInjector;

public interface DefaultDefinitionActivitySubcomponent extends AndroidInjector<DefaultDefinitionActivity> {
  interface Builder extends AndroidInjector.Factory<DefaultDefinitionActivity> {
  }
}
