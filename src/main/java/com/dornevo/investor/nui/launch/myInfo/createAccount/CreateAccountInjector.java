/*
 * Dagger-android injector for CreateAccountFragment; its nested Factory creates an injector for
 * each fragment instance.
 */
package com.dornevo.investor.nui.launch.myInfo.createAccount;

import dagger.android.AndroidInjector;

public interface CreateAccountInjector extends AndroidInjector<CreateAccountFragment> {
    interface Factory extends AndroidInjector.Factory<CreateAccountFragment> {

    }
}
