/*
 * Response whose data defaults to an empty DeviceKey when "data" is absent.
 */
package app.auth.model

import app.network.client.DeviceKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LoginStepResponse : BaseResponse() {
    @SerializedName("data")
    @Expose
    val data: DeviceKey = DeviceKey()
}
