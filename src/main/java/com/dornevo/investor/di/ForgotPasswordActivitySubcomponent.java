/*
 * Injector interface for ForgotPasswordActivity; its Builder makes an injector from the activity
 * instance passed to it.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.launch.forgotPassword.ForgotPasswordActivity;

import dagger.android.AndroidInjector;

public interface ForgotPasswordActivitySubcomponent extends AndroidInjector<ForgotPasswordActivity> {
  interface Builder extends AndroidInjector.Factory<ForgotPasswordActivity> {
  }
}
