/*
 * Declares a Dagger Android injector for ErrorFragment, with a factory that builds one per
 * fragment instance.
 */
package com.dornevo.investor.nui.launch.updateMyInfo.error;

import dagger.android.AndroidInjector;

public interface UpdateMyInfoSectionHSubcomponent extends AndroidInjector<ErrorFragment> {

    interface UpdateMyInfoSectionHSubcomponentBuilder extends AndroidInjector.Factory<ErrorFragment> {
    }
}
