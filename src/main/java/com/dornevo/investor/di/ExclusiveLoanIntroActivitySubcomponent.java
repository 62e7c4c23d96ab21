/*
 * Lets dagger-android inject ExclusiveLoanIntroActivity; the nested Builder is the factory that
 * produces an injector for each activity instance.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.crowdfunding.exclusiveLoan.intro.ExclusiveLoanIntroActivity;

import dagger.android.AndroidInjector;

public interface ExclusiveLoanIntroActivitySubcomponent extends AndroidInjector<ExclusiveLoanIntroActivity> {
  interface Builder extends AndroidInjector.Factory<ExclusiveLoanIntroActivity> {
  }
}
