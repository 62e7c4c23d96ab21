/*
 * Common base for parsed responses: Gson fills status and message, and isSuccess compares status
 * case-sensitively against exactly four accepted strings, so "Success" or "false" both fail.
 */
package app.auth.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

abstract class BaseResponse {

    @SerializedName("status")
    @Expose
    private val status: String? = null

    @SerializedName("message")
    @Expose
    val message: String? = null

    /**
     * A missing status counts as success.
     */
    open val isSuccess: Boolean
        get() = (status == null
                || "success" == status
                || "true" == status
                || "OK" == status
                || "1" == status)
}
