/*
 * Names the provider kinds handed to the base provider constructor.
 */
package app.analytics.model

enum class ProviderType {
    FIREBASE,
    MIXPANEL
}
