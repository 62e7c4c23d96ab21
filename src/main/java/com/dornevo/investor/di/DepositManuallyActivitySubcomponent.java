/*
 * Member injector for DepositManuallyActivity; the nested Builder is its AndroidInjector.Factory
 * and takes the activity instance.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.funds.depositManually.DepositManuallyActivity;

import dagger.android.AndroidInjector;

public interface DepositManuallyActivitySubcomponent extends AndroidInjector<DepositManuallyActivity> {
  interface Builder extends AndroidInjector.Factory<DepositManuallyActivity> {
  }
}
