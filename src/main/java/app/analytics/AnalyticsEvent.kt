/*
 * Describes an event by category and action, which the dispatcher joins into one event name.
 */
package app.analytics

interface AnalyticsEvent {
    val category: String
    val action: String
}
