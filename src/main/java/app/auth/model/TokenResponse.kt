/*
 * Response that adds one optional token string, null when absent.
 */
package app.auth.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TokenResponse : BaseResponse() {

    @SerializedName("token")
    @Expose
    val token: String? = null
}
