/*
 * Forwards push-token registration, notification display and user-id storage straight to the
 * injected AppSessionManager, adding no logic of its own. The NetworkProxy is only handed to the
 * InvestorManager base.
 */
package com.dornevo.investor.repository

import android.os.Bundle
import com.dornevo.investor.di.AppSessionManager
import com.dornevo.investor.network.NetworkProxy
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AuthRepository
@Inject constructor(
    override val fsManager: AppSessionManager,
    override val networkManager: NetworkProxy
) : InvestorManager(fsManager, networkManager), AnalyticsRepository {

    override fun registerPushToken(token: String) {
        fsManager.registerPushToken(token)
    }

    // All four arguments, including nulls, pass through unchanged.
    override fun showNotification(message: String?, title: String?, addToCt: Boolean, data: Bundle?) {
        fsManager.showNotification(message, title, addToCt, data)
    }

    // This stores the token through saveToken, not registerPushToken.
    override fun setUserId(token: String) {
        fsManager.saveToken(token)
    }
}
