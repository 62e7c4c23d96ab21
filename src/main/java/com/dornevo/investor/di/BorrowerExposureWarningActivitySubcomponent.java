/*
 * Member injector for BorrowerExposureWarningActivity under dagger-android; the nested Builder is
 * the AndroidInjector.Factory that creates it from an activity.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.setting.borrowerExposure.warning.BorrowerExposureWarningActivity;

import dagger.android.AndroidInjector;

public interface BorrowerExposureWarningActivitySubcomponent extends AndroidInjector<BorrowerExposureWarningActivity> {
  interface Builder extends AndroidInjector.Factory<BorrowerExposureWarningActivity> {
  }
}
