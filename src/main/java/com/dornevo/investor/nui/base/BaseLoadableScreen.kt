package com.dornevo.investor.nui.base

abstract class BaseLoadableScreen<M : ViewModelFactory, T : BaseViewModel<BaseDataHolder.ErrorState>> : BaseActivity<BaseDataHolder.ErrorState, M, T>() {

    /**
     * Does nothing by default; subclasses override it only if they react to error state.
     */
    override fun onDataReady(baseData: BaseDataHolder.ErrorState) {}
}
