/*
 * Dagger-android injector type for UseMyInfoFragment; the nested Factory builds it per fragment
 * instance.
 */
package com.dornevo.investor.nui.launch.myInfo.useMyInfo;

import dagger.android.AndroidInjector;

public interface UseMyInfoInjector extends AndroidInjector<UseMyInfoFragment> {
    interface Factory extends AndroidInjector.Factory<UseMyInfoFragment> {

    }
}
