package com.dornevo.investor.network.response

import com.dornevo.investor.model.LoanTypeSettings
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The response for a list of loan type settings. */
class EntryCollectionResponse : BaseResponse() {
	
	/**
	 * Starts as a fresh ArrayList, so it is empty when "data" is absent.
	 */
	@SerializedName("data") @Expose
	var data: List<LoanTypeSettings> = ArrayList()
}
