/*
 * Sends events and the email user property to Firebase Analytics. The client is obtained in init;
 * before that, both calls do nothing because the field is still null.
 */
package app.analytics.provider

import android.content.Context
import android.os.Bundle
import app.analytics.model.ProviderType
import app.analytics.model.UserProperties
import app.prefs.PrefsStore
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseProvider(
    private val context: Context,
    private val enabledCheck: () -> Boolean
) : BaseAnalyticsProvider(ProviderType.FIREBASE) {

    private var firebase: FirebaseAnalytics? = null

    /**
     * Returns the supplied lambda itself, so the manager re-evaluates it on every dispatch.
     */
    override val isEnabled: () -> Boolean
        get() = enabledCheck

    override fun setUserProperties(userProperties: UserProperties) {
        firebase?.setUserProperty("email", userProperties.email)
    }

    override fun init(iStorageProxy: PrefsStore) {
        firebase = FirebaseAnalytics.getInstance(context)
    }

    override fun logEvent(event: String, bundle: Bundle?) {
        // Null extras are replaced by an empty Bundle.
        firebase?.logEvent(event, bundle ?: Bundle())
    }
}
