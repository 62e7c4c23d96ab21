/*
 * Forwards calls to AnalyticsRepository unchanged; storeToken passes the push token to setUserId,
 * and updateToken registers it.
 */
package com.dornevo.investor.service.fcm

import android.os.Bundle
import com.dornevo.investor.repository.AnalyticsRepository

class FcmViewModel(private val repo: AnalyticsRepository) {

    fun storeToken(token: String) {
        repo.setUserId(token)
    }

    fun showNotification(
        type: String? = null,
        name: String?,
        fromPush: Boolean,
        extras: Bundle? = null
    ) {
        repo.showNotification(type, name, fromPush, extras)
    }

    fun updateToken(token: String) {
        repo.registerPushToken(token)
    }
}
