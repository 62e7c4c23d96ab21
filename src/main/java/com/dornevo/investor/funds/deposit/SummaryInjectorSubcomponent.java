/*
 * Declares a Dagger Android injector for DepositIdFragment and its nested factory type.
 */
package com.dornevo.investor.funds.deposit;

import dagger.android.AndroidInjector;

public interface SummaryInjectorSubcomponent extends AndroidInjector<DepositIdFragment> {
  interface Factory extends AndroidInjector.Factory<DepositIdFragment> {
  }
}
