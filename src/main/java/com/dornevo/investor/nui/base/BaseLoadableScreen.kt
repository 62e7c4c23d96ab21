/*
 * Activity base that fixes the error data type to ErrorState and does nothing when data arrives.
 */
package com.dornevo.investor.nui.base

import com.dornevo.investor.nui.base.presenter.ErrorState

abstract class BaseLoadableScreen<M : ViewModelFactory, T : BaseViewModel<ErrorState>> : BaseActivity<ErrorState, M, T>() {

    override fun onDataReady(baseData: ErrorState) {}
}
