/*
 * Builds a HomeViewModelFactory over the given repository; despite the nullable return type, it
 * never returns null.
 */
package com.dornevo.investor.nui.crowdfunding.invest

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory
import com.dornevo.investor.repository.BaseRepository

class InvestProvider {
    fun provide(iBaseRepo: BaseRepository): HomeViewModelFactory? = HomeViewModelFactory(iBaseRepo)
}
