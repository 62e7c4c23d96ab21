/*
 * Builds a HomeViewModelFactory from the given repository for the transfer intro screen.
 */
package com.dornevo.investor.nui.funds.transferIntro

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory
import com.dornevo.investor.repository.BaseRepository

class TransferIntroFactory {
    fun createViewModel(iBaseRepo: BaseRepository) = HomeViewModelFactory(iBaseRepo)
}
