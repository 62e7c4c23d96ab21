/*
 * dagger-android injector for RatingFeedbackActivity, created by the nested Builder from the
 * activity instance being injected.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.hall.apprating.feedback.RatingFeedbackActivity;

import dagger.android.AndroidInjector;

public interface RatingFeedbackActivitySubcomponent extends AndroidInjector<RatingFeedbackActivity> {
  interface Builder extends AndroidInjector.Factory<RatingFeedbackActivity> {
  }
}
