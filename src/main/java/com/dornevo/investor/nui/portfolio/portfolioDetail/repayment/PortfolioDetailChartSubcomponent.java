/*
 * Declares a Dagger Android injector for RepaymentFragment, with a factory that builds it for each
 * fragment instance.
 */
package com.dornevo.investor.nui.portfolio.portfolioDetail.repayment;

import dagger.android.AndroidInjector;

public interface PortfolioDetailChartSubcomponent extends AndroidInjector<RepaymentFragment> {

    interface PortfolioDetailChartSubcomponentBuilder extends AndroidInjector.Factory<RepaymentFragment> {
    }
}
