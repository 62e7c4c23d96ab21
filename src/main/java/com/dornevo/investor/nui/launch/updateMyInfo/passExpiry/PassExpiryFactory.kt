/*
 * Builds a new HomeViewModelFactory around the given repository on each create call, holding no
 * state between calls.
 */
package com.dornevo.investor.nui.launch.updateMyInfo.passExpiry

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory
import com.dornevo.investor.repository.BaseRepository

class PassExpiryFactory {
    fun create(iBaseRepo: BaseRepository): HomeViewModelFactory {
        return HomeViewModelFactory(iBaseRepo)
    }
}
