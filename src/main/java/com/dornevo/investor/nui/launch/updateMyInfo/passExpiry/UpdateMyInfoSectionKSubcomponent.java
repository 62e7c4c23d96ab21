/*
 * Declares a Dagger Android injector for PassExpiryFragment, with a factory that creates one per
 * fragment instance.
 */
package com.dornevo.investor.nui.launch.updateMyInfo.passExpiry;

import dagger.android.AndroidInjector;

public interface UpdateMyInfoSectionKSubcomponent extends AndroidInjector<PassExpiryFragment> {

    interface UpdateMyInfoSectionKSubcomponentBuilder extends AndroidInjector.Factory<PassExpiryFragment> {
    }
}
