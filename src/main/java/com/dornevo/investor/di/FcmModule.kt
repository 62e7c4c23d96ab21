package com.dornevo.investor.di

import com.dornevo.investor.repository.AnalyticsRepository
import com.dornevo.investor.service.fcm.FcmViewModel
import com.dornevo.investor.service.fcm.FcmViewModelFactory
import dagger.Module
import dagger.Provides

/**
 * FcmService's view model, built by FcmViewModelFactory over the analytics repository (what
 * service/fcm/FcmProvidesFactory spells out).
 */
@Module
class FcmModule {
    @Provides
    fun provideFcmViewModel(analyticsRepository: AnalyticsRepository): FcmViewModel =
        FcmViewModelFactory().createViewModel(analyticsRepository)
}
