package com.dornevo.investor.repository

import android.os.Bundle
import com.dornevo.investor.di.AppSessionManager
import com.dornevo.investor.network.NetworkProxy
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Analytics and push calls go straight to the session manager.
 */
@Singleton
class AuthRepository
@Inject constructor(
    override val fsManager: AppSessionManager,
    override val networkManager: NetworkProxy
) : InvestorManager(fsManager, networkManager), AnalyticsRepository {

    override fun trackScreen(token: String) {
        fsManager.setBaseUrlForToken(token)
    }

    override fun trackEvent(message: String?, title: String?, addToCt: Boolean, data: Bundle?) {
        fsManager.showNotification(message, title, addToCt, data)
    }

    // This stores the token through saveToken, not setBaseUrlForToken as trackScreen does.
    override fun setUserId(token: String) {
        fsManager.saveToken(token)
    }
}
