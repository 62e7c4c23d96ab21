/*
 * Declares an AndroidInjector for CalculateFragment, with a Builder that is an
 * AndroidInjector.Factory for that fragment.
 */
package com.dornevo.investor.nui.crowdfunding.invest.calculate;

import dagger.android.AndroidInjector;

public interface InvestSubcomponent extends AndroidInjector<CalculateFragment> {

    interface Builder extends AndroidInjector.Factory<CalculateFragment> {
    }
}
