/*
 * Response that parses "data" into Address items; it is declared val, so it is filled by
 * reflective parsing.
 */
package com.dornevo.investor.network.response

import com.dornevo.investor.model.Address
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The address list response. */
class DataListResponse: BaseResponse() {
    @SerializedName("data") @Expose
    val data: List<Address> = emptyList()
}
