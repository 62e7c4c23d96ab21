/*
 * Declares a Dagger-android injector, and its Factory, for injecting members of
 * FillManuallyFragment.
 */
package com.dornevo.investor.nui.launch.myInfo.fillManually;

import dagger.android.AndroidInjector;

public interface FillManuallyInjector extends AndroidInjector<FillManuallyFragment> {
    interface Factory extends AndroidInjector.Factory<FillManuallyFragment> {

    }
}
