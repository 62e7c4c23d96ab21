/*
 * Base data fragment whose view model is a HomeViewModel built by HomeViewModelFactory.
 */
package com.dornevo.investor.nui.base.presenter

import com.dornevo.investor.nui.base.DefaultDataFragment

abstract class ViewModelFragment :  DefaultDataFragment<HomeViewModelFactory,HomeViewModel>() {


    override val viewModelClass = HomeViewModel::class.java

}
