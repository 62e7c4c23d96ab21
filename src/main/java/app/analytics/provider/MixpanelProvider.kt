package app.analytics.provider

import android.content.Context
import android.os.Bundle
import app.analytics.model.ProviderType
import app.analytics.model.UserProperties
import app.bundle.toJsonObject
import app.prefs.PrefsStore
import i.f.a.f.n_2
import org.json.JSONObject

class MixpanelProvider(
    private val context: Context,
    private val key: String,
    private val appId: String,
    private val enabledCheck: () -> Boolean
) : BaseAnalyticsProvider(ProviderType.MIXPANEL) {

    /**
     * Null until init, so the safe calls skip every method before it.
     */
    private var mixpanel: n_2? = null

    override val isEnabled: () -> Boolean
        get() = enabledCheck

    override fun setUserProperties(userProperties: UserProperties) {
        mixpanel?.apply {
            if (userProperties.isNewUser) {
                n(userProperties.email, null)
                G(z())
                C()?.i(z())
            } else {
                G(userProperties.email)
                C()?.i(userProperties.email)
            }
            // Optional fields are sent only when non-null. A null field is skipped rather than
            // sent as null.
            userProperties.run {
                C()?.b("\$email", email)
                countryCode?.let {
                    C()?.b("countryCode", it)
                }
                firstName?.let {
                    C()?.b("\$first_name", it)
                }
                appId?.let {
                    C()?.b("APP ID", it)
                }

                biometricAvailable?.let { C()?.b("tfa_biometric_available", it) }

                pushToken?.let { C()?.c(it) }
            }
        }
    }

    override fun logEvent(event: String, bundle: Bundle?) {
        mixpanel?.apply {
            // With a bundle, the event goes out with the bundle converted to JSON. Without one,
            // only the name is sent.
            bundle?.let { U(event, it.toJsonObject()) } ?: T(event)
        }
    }

    override fun init(iStorageProxy: PrefsStore) {
        val properties = JSONObject()
        // Uses the same "APP ID" key as the per-user property, here carrying the provider's own
        // appId.
        properties.put("APP ID", appId)
        mixpanel = n_2.A(context, key).apply { P(properties) }
    }

    override fun destroy() {
        super.destroy()
        mixpanel?.Q()
    }
}
