/*
 * Contract for each analytics backend; init runs before logging, and isEnabled gates events and
 * user properties.
 */
package app.analytics.provider

import android.os.Bundle
import app.analytics.model.UserProperties
import app.prefs.PrefsStore

interface AnalyticsProvider {
    val isEnabled: () -> Boolean
    fun init(iStorageProxy: PrefsStore)
    fun logEvent(event: String, bundle: Bundle?)
    fun setUserProperties(userProperties: UserProperties)
    fun destroy()
}
