/*
 * Abstract Throwable base carrying an error type, a numeric code, a message and a required cause.
 */
package app.auth.error

abstract class AuthException(
    title: Int?,
    open val errorType: String,
    open val errorCode: Int,
    override val message: String?,
    override val cause: Throwable
) : Throwable(cause) {

    fun reportDetail(detail: String) {
    }
}
