/*
 * Response holding a single InvestorSummary under the "value" key, null when absent.
 */
package com.dornevo.investor.network.response

import com.dornevo.investor.model.InvestorSummary
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ValueResponse : BaseResponse() {
	@SerializedName("value") @Expose var value: InvestorSummary? = null
}
