/*
 * Declares a Dagger Android injector for SuccessFragment, together with the factory that builds it
 * for a given fragment.
 */
package com.dornevo.investor.nui.launch.updateMyInfo.success;

import dagger.android.AndroidInjector;

public interface UpdateMyInfoSectionJSubcomponent extends AndroidInjector<SuccessFragment> {

    interface UpdateMyInfoSectionJSubcomponentBuilder extends AndroidInjector.Factory<SuccessFragment> {
    }
}
