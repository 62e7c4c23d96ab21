/*
 * Gson response model reading "data" into IdName items, left as an empty list when the key is
 * absent.
 */
package com.dornevo.investor.network.response

import com.dornevo.investor.model.IdName
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ItemsResponse : BaseResponse() {
    @SerializedName("data")
    @Expose
    val data: List<IdName> = emptyList()
}
