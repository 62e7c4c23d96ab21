/*
 * Base loadable activity whose view model is a HomeViewModel built by HomeViewModelFactory.
 */
package com.dornevo.investor.nui.base.presenter

import com.dornevo.investor.nui.base.BaseLoadableScreen

abstract class ViewModelActivity: BaseLoadableScreen<HomeViewModelFactory,HomeViewModel>() {

    override val viewModelClass = HomeViewModel::class.java

}
