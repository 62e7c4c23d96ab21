/*
 * Injected fragment base for ErrorState view models, where onDataReady ignores every delivered
 * state.
 */
package com.dornevo.investor.nui.base

import com.dornevo.investor.nui.base.presenter.ErrorState

abstract class DefaultDataFragment<M : ViewModelFactory, T : BaseViewModel<ErrorState>> : InjectedFragment<ErrorState, M, T>()
{
    override fun onDataReady(baseData: ErrorState)
    {
        //Do Nothing
    }
}
