/*
 * Declares a Dagger Android injector for DepositSgFragment and its nested factory type.
 */
package com.dornevo.investor.depositsg;

import dagger.android.AndroidInjector;

public interface StatusInjectorSubcomponent extends AndroidInjector<DepositSgFragment> {
  interface Factory extends AndroidInjector.Factory<DepositSgFragment> {
  }
}
