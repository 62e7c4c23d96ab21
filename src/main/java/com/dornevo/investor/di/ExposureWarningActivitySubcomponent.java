/*
 * dagger-android injector for ExposureWarningActivity; Builder is the AndroidInjector.Factory that
 * creates it for each activity.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.hall.exposureWarning.ExposureWarningActivity;

import dagger.android.AndroidInjector;

public interface ExposureWarningActivitySubcomponent extends AndroidInjector<ExposureWarningActivity> {
  interface Builder extends AndroidInjector.Factory<ExposureWarningActivity> {
  }
}
