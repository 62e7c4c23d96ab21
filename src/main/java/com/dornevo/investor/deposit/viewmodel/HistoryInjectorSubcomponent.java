/*
 * Declares a Dagger Android injector for WithdrawalFragment, with a nested factory type for
 * creating it.
 */
package com.dornevo.investor.deposit.viewmodel;

import dagger.android.AndroidInjector;

public interface HistoryInjectorSubcomponent extends AndroidInjector<WithdrawalFragment> {
  interface Factory extends AndroidInjector.Factory<WithdrawalFragment> {
  }
}
