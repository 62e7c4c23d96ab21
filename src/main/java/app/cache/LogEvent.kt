/*
 * Describes a loggable event; LogDispatcher forwards only its message to the logger.
 */
package app.cache

interface LogEvent {
    val message: String
}
