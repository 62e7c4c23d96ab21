/*
 * Declares push-token, notification-display and user-id calls, all synchronous with no return
 * value.
 */
package com.dornevo.investor.repository

import android.os.Bundle

interface AnalyticsRepository : BaseRepository {
    fun registerPushToken(token: String)
    fun showNotification(message: String?, title: String?, addToCt: Boolean, data: Bundle?)
    fun setUserId(id: String)
}
