/*
 * dagger-android injector for PrivilegeActivity, with a Builder that creates it from an activity
 * instance.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.dashboard.privilege.PrivilegeActivity;

import dagger.android.AndroidInjector;

public interface PrivilegeActivitySubcomponent extends AndroidInjector<PrivilegeActivity> {
  interface Builder extends AndroidInjector.Factory<PrivilegeActivity> {
  }
}
