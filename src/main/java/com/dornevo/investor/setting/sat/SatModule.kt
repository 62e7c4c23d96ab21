package com.dornevo.investor.setting.sat

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory
import com.dornevo.investor.repository.BaseRepository

class SatModule {

	fun provideSatPresenter(iBaseRepo: BaseRepository): HomeViewModelFactory {
		return HomeViewModelFactory(iBaseRepo)
	}

}
