/*
 * Forwards events and user profile data to Mixpanel. init creates the client for the project key
 * and registers appId as a super property so every tracked event carries it; until then, all calls
 * are no-ops. setUserProperties identifies the user, then sets people fields only for values that
 * are non-null; destroy flushes queued data.
 */
package app.analytics.provider

import android.content.Context
import android.os.Bundle
import app.analytics.model.ProviderType
import app.analytics.model.UserProperties
import app.bundle.toJsonObject
import app.prefs.PrefsStore
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject

class MixpanelProvider(
    private val context: Context,
    private val key: String,
    private val appId: String,
    private val enabledCheck: () -> Boolean
) : BaseAnalyticsProvider(ProviderType.MIXPANEL) {

    private var mixpanel: MixpanelAPI? = null

    override val isEnabled: () -> Boolean
        get() = enabledCheck

    override fun setUserProperties(userProperties: UserProperties) {
        mixpanel?.apply {
            // A new user gets the email aliased to the current distinct id and keeps that id;
            // otherwise the email itself becomes the id.
            if (userProperties.isNewUser) {
                alias(userProperties.email, null)
                identify(distinctId)
                people?.identify(distinctId)
            } else {
                identify(userProperties.email)
                people?.identify(userProperties.email)
            }
            userProperties.run {
                // The backslash escapes the dollar sign, so the key is literally "$email",
                // Mixpanel's reserved profile field.
                people?.set("\$email", email)
                countryCode?.let {
                    people?.set("countryCode", it)
                }
                firstName?.let {
                    people?.set("\$first_name", it)
                }
                appId?.let {
                    people?.set("APP ID", it)
                }

                biometricAvailable?.let { people?.set("tfa_biometric_available", it) }

                pushToken?.let { people?.setPushRegistrationId(it) }
            }
        }
    }

    override fun logEvent(event: String, bundle: Bundle?) {
        mixpanel?.apply {
            // With extras, the Bundle is converted to JSON properties; without, the event is
            // tracked with no properties.
            bundle?.let { track(event, it.toJsonObject()) } ?: track(event)
        }
    }

    override fun init(iStorageProxy: PrefsStore) {
        val properties = JSONObject()
        properties.put("APP ID", appId)
        mixpanel = MixpanelAPI.getInstance(context, key).apply { registerSuperProperties(properties) }
    }

    /**
     * Flushing pushes any queued events before teardown.
     */
    override fun destroy() {
        super.destroy()
        mixpanel?.flush()
    }
}
