/*
 * Response that adds an optional numeric code read from "code".
 */
package app.auth.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CodeResponse : BaseResponse() {

    @SerializedName("code")
    @Expose
    val code: Int? = null
}
