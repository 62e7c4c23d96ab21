/*
 * Assigns the given factory to a ViewModelFragment's viewModelFactory field, replacing any earlier
 * value.
 */
package com.dornevo.investor.nui.base;

public final class BaseValueInjector {
    public static <N extends ErrorData, M extends ViewModelFactory, T extends BaseViewModel<N>> void injectValue(ViewModelFragment<N, M, T> viewModelFragment, M m) {
        viewModelFragment.viewModelFactory = m;
    }
}
