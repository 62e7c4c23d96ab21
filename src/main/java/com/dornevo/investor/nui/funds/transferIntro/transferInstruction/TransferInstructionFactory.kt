/*
 * Builds a HomeViewModelFactory from the given repository for the transfer instruction screen.
 */
package com.dornevo.investor.nui.funds.transferIntro.transferInstruction

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory
import com.dornevo.investor.repository.BaseRepository

class TransferInstructionFactory {
    fun createViewModel(iBaseRepo: BaseRepository) = HomeViewModelFactory(iBaseRepo)
}
