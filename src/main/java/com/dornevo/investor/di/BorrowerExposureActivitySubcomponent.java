/*
 * Declares the dagger-android member injector for BorrowerExposureActivity, with a Builder that
 * creates an injector for a given instance.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.setting.borrowerExposure.BorrowerExposureActivity;

import dagger.android.AndroidInjector;

public interface BorrowerExposureActivitySubcomponent extends AndroidInjector<BorrowerExposureActivity> {
  interface Builder extends AndroidInjector.Factory<BorrowerExposureActivity> {
  }
}
