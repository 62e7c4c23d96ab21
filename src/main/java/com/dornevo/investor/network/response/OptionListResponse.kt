/*
 * Gson response model reading "data" into InvestorLoanExposure items, left empty when the key is
 * absent.
 */
package com.dornevo.investor.network.response

import com.dornevo.investor.model.InvestorLoanExposure
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OptionListResponse : BaseResponse() {
    @SerializedName("data")
    @Expose
    val data: List<InvestorLoanExposure> = emptyList()
}
