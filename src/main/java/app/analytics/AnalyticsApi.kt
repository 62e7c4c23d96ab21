/*
 * Declares the analytics entry points: setting user properties and logging events with optional
 * extras.
 */
package app.analytics

import android.os.Bundle
import app.analytics.model.UserProperties

interface AnalyticsApi {
    fun setUserProperties(userProperties: UserProperties)
    fun logEvent(iAnalyticsEvent: AnalyticsEvent, bundle: Bundle?)
}
