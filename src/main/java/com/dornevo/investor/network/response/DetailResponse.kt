/*
 * Response holding a single InvestorProfile parsed from "data", null when the server omits it.
 */
package com.dornevo.investor.network.response

import com.dornevo.investor.model.InvestorProfile
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The server response. */
class DetailResponse : BaseResponse() {
	
	@SerializedName("data") @Expose
	var data: InvestorProfile? = null
}
