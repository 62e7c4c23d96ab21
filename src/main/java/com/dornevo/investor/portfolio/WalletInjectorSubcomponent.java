/*
 * Declares a Dagger Android injector for PortfolioFragment and its nested factory type.
 */
package com.dornevo.investor.portfolio;

import dagger.android.AndroidInjector;

public interface WalletInjectorSubcomponent extends AndroidInjector<PortfolioFragment> {
  interface Factory extends AndroidInjector.Factory<PortfolioFragment> {
  }
}
