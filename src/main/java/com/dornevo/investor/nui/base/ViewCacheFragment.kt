package com.dornevo.investor.nui.base

abstract class ViewCacheFragment<M : ViewModelFactory, T : BaseViewModel<BaseDataHolder.ErrorState>> :
        ViewModelFragment<BaseDataHolder.ErrorState, M, T>()
{
    /**
     * Data not taken by the default error handling is dropped here.
     */
    override fun onBaseData(baseData : BaseDataHolder.ErrorState)
    {
        //do nothing
    }
}
