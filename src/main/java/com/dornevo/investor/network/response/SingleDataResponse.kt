/*
 * Gson response model reading a single PersonalInfo object from "data", null when the key is
 * absent.
 */
package com.dornevo.investor.network.response

import com.dornevo.investor.model.PersonalInfo
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SingleDataResponse : BaseResponse() {
    @SerializedName("data")
    @Expose
    val data: PersonalInfo? = null
}
