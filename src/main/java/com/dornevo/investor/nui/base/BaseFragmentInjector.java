/*
 * Writes the given fragment DispatchingAndroidInjector into an InjectedFragment's
 * fragmentDispatchingAndroidInjector field by plain assignment; the field keeps whatever reference
 * is passed, null included.
 */
package com.dornevo.investor.nui.base;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class BaseFragmentInjector {
    public static <N extends ErrorData, M extends ViewModelFactory, T extends BaseViewModel<N>> void injectAndroidInjector(InjectedFragment<N, M, T> injectedFragment, DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector) {
        injectedFragment.fragmentDispatchingAndroidInjector = dispatchingAndroidInjector;
    }
}
