/*
 * Response that reads a "results" array, not "data", into LinkedItemResponse entries.
 */
package com.dornevo.investor.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** For the linked accounts list. */
class ResultsResponse : BaseResponse() {
	
	@SerializedName("results") @Expose
	var results: List<LinkedItemResponse>? = null
}
