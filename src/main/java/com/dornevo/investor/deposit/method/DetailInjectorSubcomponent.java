/*
 * Declares a Dagger Android injector for DepositMethodFragment, plus the nested factory type that
 * creates it.
 */
package com.dornevo.investor.deposit.method;

import dagger.android.AndroidInjector;

public interface DetailInjectorSubcomponent extends AndroidInjector<DepositMethodFragment> {
  interface Factory extends AndroidInjector.Factory<DepositMethodFragment> {
  }
}
