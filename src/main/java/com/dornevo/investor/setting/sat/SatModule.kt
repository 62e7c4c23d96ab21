package com.dornevo.investor.setting.sat

import com.dornevo.investor.nui.base.presenter.HomeViewModelFactory
import dagger.Module
import dagger.Provides
import com.dornevo.investor.repository.BaseRepository

@Module
class SatModule {

	@Provides

	fun provideSatPresenter(iBaseRepo: BaseRepository): HomeViewModelFactory {
		return HomeViewModelFactory(iBaseRepo)
	}

}
