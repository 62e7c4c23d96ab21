/*
 * Holds the provider list the manager dispatches to, assembled by a fluent builder. Each add call
 * appends one provider in call order, and the isEnabled check defaults to always true.
 */
package app.analytics.model

import android.content.Context
import app.analytics.provider.AnalyticsProvider
import app.analytics.provider.FirebaseProvider
import app.analytics.provider.MixpanelProvider

class AnalyticsEnvironment private constructor(
    val providers: List<AnalyticsProvider>
) {

    class EnvironmentBuilder {
        private val providers = mutableListOf<AnalyticsProvider>()

        fun addFirebase(context: Context, isEnabled: () -> Boolean = { true }): EnvironmentBuilder {
            providers += FirebaseProvider(context, isEnabled)
            return this
        }

        fun addMixpanel(
            context: Context,
            key: String,
            appId: String,
            isEnabled: () -> Boolean = { true }): EnvironmentBuilder {
            providers += MixpanelProvider(context, key, appId, isEnabled)
            return this
        }

        /**
         * The environment receives the builder's own list, not a copy, so later add calls also
         * appear in it.
         */
        fun build() = AnalyticsEnvironment(providers)
    }
}
