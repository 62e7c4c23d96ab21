/*
 * Gson response model whose "data" object holds a "redirect_url"; both levels stay null when
 * absent.
 */
package com.dornevo.investor.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RedirectResponse : BaseResponse() {
    @SerializedName("data")
    @Expose
    val data: RedirectData? = null

    class RedirectData {
        @SerializedName("redirect_url")
        @Expose
        val redirectUrl: String? = null
    }
}
