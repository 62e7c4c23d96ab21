/*
 * Member injector for SelectLoanTypeActivity; Builder is its AndroidInjector.Factory and takes the
 * activity instance.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.setting.selectLoanType.SelectLoanTypeActivity;

import dagger.android.AndroidInjector;

public interface SelectLoanTypeActivitySubcomponent extends AndroidInjector<SelectLoanTypeActivity> {
  interface Builder extends AndroidInjector.Factory<SelectLoanTypeActivity> {
  }
}
