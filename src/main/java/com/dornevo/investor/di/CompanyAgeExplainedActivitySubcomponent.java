/*
 * The dagger-android injector type for CompanyAgeExplainedActivity; its nested Builder produces an
 * injector for each activity instance passed in.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.setting.addAA.companyAge.CompanyAgeExplainedActivity;

import dagger.android.AndroidInjector;

public interface CompanyAgeExplainedActivitySubcomponent extends AndroidInjector<CompanyAgeExplainedActivity> {
  interface Builder extends AndroidInjector.Factory<CompanyAgeExplainedActivity> {
  }
}
