/*
 * Lists verification channels, each paired with its wire string such as "sms".
 */
package app.network.client

enum class VerificationType(internal val value: String) {
    TYPE_EMAIL("email"),
    TYPE_SMS("sms"),
    TYPE_VOICE("voice")
}
