/*
 * Wraps a given BaseRepository in a HomeViewModelFactory and returns it with no further setup.
 */
package com.dornevo.investor.nui.setting.sat.update.updateConservative

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory
import com.dornevo.investor.repository.BaseRepository

class ConservativeSATFactory {

    fun createConservativeViewModel(iBaseRepo: BaseRepository) =
        HomeViewModelFactory(iBaseRepo)
}
