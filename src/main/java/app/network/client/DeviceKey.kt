/*
 * Gson model of a device key, holding its uuid and public_key and exposing them through two
 * getters.
 */
package app.network.client

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DeviceKey {
    @SerializedName("uuid")
    @Expose
    private val uuid: String

    @SerializedName("public_key")
    @Expose
    private val publicKey: String

    /**
     * Both fields start as empty strings; Gson deserialization can overwrite them.
     */
    init {
        uuid = ""
        publicKey = ""
    }

    fun getPublicKey(): String {
        return publicKey
    }

    fun getUuid(): String {
        return uuid
    }
}
