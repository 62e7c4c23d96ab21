/*
 * Assigns the supplied factory directly to an activity's viewModelFactory field; a null argument
 * is stored as is.
 */
package com.dornevo.investor.nui.base;

public final class BaseFieldInjector {
    public static <N extends ErrorData, M extends ViewModelFactory, T extends BaseViewModel<N>> void injectField(BaseActivity<N, M, T> baseActivity, M m) {
        baseActivity.viewModelFactory = m;
    }
}
