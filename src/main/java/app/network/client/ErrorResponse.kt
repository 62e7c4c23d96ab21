/*
 * Gson model of an error body with error_description and message, both null when the JSON omits
 * them.
 */
package app.network.client

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ErrorResponse {
    @SerializedName("error_description")
    @Expose
    private var errorDescription: String? = null

    @SerializedName("message")
    @Expose
    private var message: String? = null

    fun getErrorDescription(): String? {
        return errorDescription
    }

    fun getMessage(): String? {
        return message
    }
}
