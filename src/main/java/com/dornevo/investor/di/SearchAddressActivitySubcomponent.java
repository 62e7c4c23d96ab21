/*
 * Member injector for SearchAddressActivity under dagger-android, with a Builder that makes one
 * from the activity instance.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.launch.rdn.searchAddress.SearchAddressActivity;

import dagger.android.AndroidInjector;

public interface SearchAddressActivitySubcomponent extends AndroidInjector<SearchAddressActivity> {
  interface Builder extends AndroidInjector.Factory<SearchAddressActivity> {
  }
}
