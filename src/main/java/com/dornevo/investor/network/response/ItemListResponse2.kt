/*
 * Gson response model reading the JSON "data" array into a nullable list of AmountRangeSettings
 * entries.
 */
package com.dornevo.investor.network.response

import com.dornevo.investor.model.AmountRangeSettings
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ItemListResponse2 : BaseResponse() {
    @SerializedName("data")
    @Expose
    val data: List<AmountRangeSettings>? = null
}
