/*
 * ViewModelFragment base that also requires each subclass to supply a HallTab handler.
 */
package com.dornevo.investor.nui.base

import com.dornevo.investor.nui.hall.HallTab

abstract class HallFragment<N : ErrorData, M : ViewModelFactory, T : BaseViewModel<N>>
    : ViewModelFragment<N,M,T>()
{
    abstract val hallHandler : HallTab
}
