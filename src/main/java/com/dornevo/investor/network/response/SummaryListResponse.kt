package com.dornevo.investor.network.response

import com.dornevo.investor.model.Country
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** This is the response when getting the list of supported countries. */
class SummaryListResponse : BaseResponse() {

    /**
     * listOf() gives an empty list, so an absent "data" key leaves it empty.
     */
    @SerializedName("data") @Expose
    var data: List<Country> = listOf()
}
