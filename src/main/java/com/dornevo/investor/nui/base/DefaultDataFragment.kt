package com.dornevo.investor.nui.base

abstract class DefaultDataFragment<M : ViewModelFactory, T : BaseViewModel<BaseDataHolder.ErrorState>> : InjectedFragment<BaseDataHolder.ErrorState, M, T>()
{
    /**
     * Error states passed here are ignored; override to react to them.
     */
    override fun onDataReady(baseData: BaseDataHolder.ErrorState)
    {
        //Do Nothing
    }
}
