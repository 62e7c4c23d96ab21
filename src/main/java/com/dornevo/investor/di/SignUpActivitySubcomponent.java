/*
 * dagger-android injector for SignUpActivity, with a Builder that creates it from the activity
 * instance.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.launch.signUp.SignUpActivity;

import dagger.android.AndroidInjector;

public interface SignUpActivitySubcomponent extends AndroidInjector<SignUpActivity> {
  interface Builder extends AndroidInjector.Factory<SignUpActivity> {
  }
}
