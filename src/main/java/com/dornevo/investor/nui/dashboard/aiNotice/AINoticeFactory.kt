/*
 * Builds a SimpleViewModel around the given MainViewModel, a new instance per call, nothing
 * retained.
 */
package com.dornevo.investor.nui.dashboard.aiNotice

import com.dornevo.investor.nui.base.presenter.HomeViewModel as SimpleViewModel
import com.dornevo.investor.repository.BaseRepository as MainViewModel

class AINoticeFactory {
    fun create(iBaseRepo: MainViewModel): SimpleViewModel {
        return SimpleViewModel(iBaseRepo)
    }
}
