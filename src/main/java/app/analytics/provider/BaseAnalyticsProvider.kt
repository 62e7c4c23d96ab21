/*
 * Supplies an empty destroy so providers need not override it.
 */
package app.analytics.provider

import app.analytics.model.ProviderType

abstract class BaseAnalyticsProvider(analyticsType: ProviderType) : AnalyticsProvider {

    override fun destroy() {
    }
}
