/*
 * Declares a Dagger Android injector for PortfolioOverviewFragment, with a factory that builds it
 * for each fragment instance.
 */
package com.dornevo.investor.nui.portfolio.portfolioDetail.overview;

import dagger.android.AndroidInjector;

public interface PortfolioDetailStatusSubcomponent extends AndroidInjector<PortfolioOverviewFragment> {

    interface PortfolioDetailStatusSubcomponentBuilder extends AndroidInjector.Factory<PortfolioOverviewFragment> {
    }
}
