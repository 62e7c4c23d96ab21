/*
 * Lets dagger-android inject CbsRatingExplainedActivity; Builder is the factory that makes an
 * injector from an activity instance.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.setting.addAA.cbsRating.CbsRatingExplainedActivity;

import dagger.android.AndroidInjector;

public interface CbsRatingExplainedActivitySubcomponent extends AndroidInjector<CbsRatingExplainedActivity> {
  interface Builder extends AndroidInjector.Factory<CbsRatingExplainedActivity> {
  }
}
