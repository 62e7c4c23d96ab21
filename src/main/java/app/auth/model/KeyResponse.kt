/*
 * Response whose key sits inside a nested "data" object; data and key are each null when absent.
 */
package app.auth.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class KeyResponse : BaseResponse() {

    @SerializedName("data")
    @Expose
    val data: KeyData? = null

    /**
     * Gson builds this from the "data" object; expiresInSeconds has no public accessor.
     */
    class KeyData {

        @SerializedName("expiresInSeconds")
        @Expose
        private val expiresInSeconds: Int? = null

        @SerializedName("key")
        @Expose
        val key: String? = null
    }
}
