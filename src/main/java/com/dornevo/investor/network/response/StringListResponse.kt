/*
 * Response that reads a "value" array of strings, empty by default.
 */
package com.dornevo.investor.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StringListResponse : BaseResponse() {
    @SerializedName("value") @Expose
    var value: List<String> = emptyList()
}
