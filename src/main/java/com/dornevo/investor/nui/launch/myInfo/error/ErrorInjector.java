/*
 * Declares the Dagger-android injector for ErrorFragment together with its Factory interface.
 */
package com.dornevo.investor.nui.launch.myInfo.error;

import dagger.android.AndroidInjector;

public interface ErrorInjector extends AndroidInjector<ErrorFragment> {
    interface Factory extends AndroidInjector.Factory<ErrorFragment> {

    }
}
