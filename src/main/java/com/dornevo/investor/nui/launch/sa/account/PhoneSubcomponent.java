/*
 * Declares the injector for PersonalInfoFragment, along with a nested factory that builds one per
 * fragment.
 */
package com.dornevo.investor.nui.launch.sa.account;

import dagger.android.AndroidInjector;

public interface PhoneSubcomponent extends AndroidInjector<PersonalInfoFragment> {
  interface Builder extends AndroidInjector.Factory<PersonalInfoFragment> {}
}
