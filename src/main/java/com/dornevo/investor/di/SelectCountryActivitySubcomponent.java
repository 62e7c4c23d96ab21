/*
 * dagger-android injector for SelectCountryActivity; the nested Builder creates it for each
 * activity instance passed in.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.launch.selectCountry.SelectCountryActivity;

import dagger.android.AndroidInjector;

public interface SelectCountryActivitySubcomponent extends AndroidInjector<SelectCountryActivity> {
  interface Builder extends AndroidInjector.Factory<SelectCountryActivity> {
  }
}
