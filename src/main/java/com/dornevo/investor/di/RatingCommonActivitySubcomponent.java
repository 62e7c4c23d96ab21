/*
 * Member injector for RatingCommonActivity; its nested Builder is the factory that creates the
 * injector for a given activity.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.hall.apprating.common.RatingCommonActivity;

import dagger.android.AndroidInjector;

public interface RatingCommonActivitySubcomponent extends AndroidInjector<RatingCommonActivity> {
  interface Builder extends AndroidInjector.Factory<RatingCommonActivity> {
  }
}
