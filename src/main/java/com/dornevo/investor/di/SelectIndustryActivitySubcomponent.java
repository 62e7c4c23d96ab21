/*
 * Injector interface for SelectIndustryActivity, paired with a Builder that produces it from the
 * activity being injected.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.setting.selectIndustry.SelectIndustryActivity;

import dagger.android.AndroidInjector;

public interface SelectIndustryActivitySubcomponent extends AndroidInjector<SelectIndustryActivity> {
  interface Builder extends AndroidInjector.Factory<SelectIndustryActivity> {
  }
}
