/*
 * Response holding one InvestmentEligibility object under "data", null when absent.
 */
package com.dornevo.investor.network.response

import com.dornevo.investor.model.InvestmentEligibility
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjectDataResponse : BaseResponse() {
	
	@SerializedName("data") @Expose
	var data: InvestmentEligibility? = null

}
