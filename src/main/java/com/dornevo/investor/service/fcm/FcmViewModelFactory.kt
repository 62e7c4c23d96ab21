/*
 * Builds a new FcmViewModel around the given repository on each call.
 */
package com.dornevo.investor.service.fcm

import com.dornevo.investor.repository.AnalyticsRepository

class FcmViewModelFactory {
    fun createViewModel(iServiceRepo: AnalyticsRepository) = FcmViewModel(iServiceRepo)
}
