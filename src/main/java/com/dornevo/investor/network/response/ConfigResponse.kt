/*
 * Response that reads LoanStatistics from the "value" key, not "data", and stays null when that
 * key is missing.
 */
package com.dornevo.investor.network.response

import com.dornevo.investor.model.LoanStatistics
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** For the loan statistics. */
class ConfigResponse : BaseResponse() {
	@SerializedName("value") @Expose
	var value: LoanStatistics? = null
}
