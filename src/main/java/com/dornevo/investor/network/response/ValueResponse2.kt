/*
 * Gson response model nesting a "value" object that holds a "total" count and a "data" list of
 * Loan.
 */
package com.dornevo.investor.network.response

import com.dornevo.investor.model.Loan
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ValueResponse2 : BaseResponse() {
    @SerializedName("value")
    @Expose
    val value: ValueData? = null

    /**
     * data keeps its empty ArrayList when the JSON object has no "data" key.
     */
    class ValueData {
        @SerializedName("total")
        @Expose
        private val total: Int? = null

        @SerializedName("data")
        @Expose
        val data: List<Loan> = ArrayList()
    }
}
