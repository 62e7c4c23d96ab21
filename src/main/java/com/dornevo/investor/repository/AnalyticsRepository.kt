package com.dornevo.investor.repository

import android.os.Bundle

interface AnalyticsRepository : BaseRepository {
    fun trackScreen(screenName: String)
    fun trackEvent(category: String?, action: String?, isSuccess: Boolean, value: Bundle?)
    /**
     * Same signature as SessionStore.setUserId, so a class implementing both needs only one
     * override.
     */
    fun setUserId(id: String)
}
