/*
 * Network failure as a data class extending AuthException, which receives null first, then type,
 * code, message and cause.
 */
package app.network.error

import app.auth.error.AuthException

data class NetworkError(
    override val errorType: String,
    override val errorCode: Int,
    override val message: String?,
    override val cause: Throwable
) : AuthException(null, errorType, errorCode, message, cause) {
    /**
     * Short form with message null, code defaulting to 0 and cause to a new Throwable, so
     * NetworkError("timeout") has code 0.
     */
    constructor(errorType: String, code: Int = 0, cause: Throwable = Throwable())
            : this(errorType, code, null, cause)
}
