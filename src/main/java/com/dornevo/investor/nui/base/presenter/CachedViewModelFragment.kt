/*
 * Base for view-cached fragments whose view model is a HomeViewModel, created through
 * HomeViewModelFactory.
 */
package com.dornevo.investor.nui.base.presenter

import com.dornevo.investor.nui.base.ViewCacheFragment

abstract class CachedViewModelFragment: ViewCacheFragment<HomeViewModelFactory, HomeViewModel>() {

    override fun getViewModelClass() = HomeViewModel::class.java

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
