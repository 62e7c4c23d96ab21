/*
 * Declares a Dagger Android injector for FundsFragment and its nested factory type.
 */
package com.dornevo.investor.funds;

import dagger.android.AndroidInjector;

public interface PortfolioInjectorSubcomponent extends AndroidInjector<FundsFragment> {
  interface Factory extends AndroidInjector.Factory<FundsFragment> {
  }
}
