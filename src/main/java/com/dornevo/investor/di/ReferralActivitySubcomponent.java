/*
 * Member injector for ReferralActivity; the nested Builder produces it from the activity instance
 * to inject.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.setting.referral.ReferralActivity;

import dagger.android.AndroidInjector;

public interface ReferralActivitySubcomponent extends AndroidInjector<ReferralActivity> {
  interface Builder extends AndroidInjector.Factory<ReferralActivity> {
  }
}
