/*
 * dagger-android injector for YearlyStatementActivity; the nested Builder is the factory that
 * creates an injector from an activity instance.
 */
package com.dornevo.investor.di;

import com.dornevo.investor.nui.dashboard.viewStatements.hall.balance_statement.hall.YearlyStatementActivity;

import dagger.android.AndroidInjector;

public interface YearlyStatementActivitySubcomponent extends AndroidInjector<YearlyStatementActivity> {
  interface Builder extends AndroidInjector.Factory<YearlyStatementActivity> {
  }
}
