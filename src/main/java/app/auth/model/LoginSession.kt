/*
 * Login session parsed from JSON, with tokens, mobile number and a raw next-step string turned
 * into a Step only on first read.
 */
package app.auth.model

import app.network.client.Step
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LoginSession : BaseResponse() {

    @SerializedName("access_token")
    @Expose
    val accessToken: String? = null

    @SerializedName("refresh_token")
    @Expose
    val refreshToken: String? = null

    @SerializedName("next_step")
    @Expose
    val nextStep: String? = null

    @SerializedName("mobile_number")
    @Expose
    val mobileNumber: String? = null

    /**
     * A local-only field. It is not part of server response.
     */
    private val nextStepLazy = lazy { Step.fromValue(nextStep) }

    val loginNextStep: Step
        get() = nextStepLazy.value
}
