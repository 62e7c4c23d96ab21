/*
 * ViewModelFragment base for ErrorState view models; data that reaches onBaseData after error
 * handling is dropped.
 */
package com.dornevo.investor.nui.base

import com.dornevo.investor.nui.base.presenter.ErrorState

abstract class ViewCacheFragment<M : ViewModelFactory, T : BaseViewModel<ErrorState>> :
        ViewModelFragment<ErrorState, M, T>()
{
    override fun onBaseData(baseData : ErrorState)
    {
        //do nothing
    }
}
