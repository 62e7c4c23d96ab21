package com.dornevo.investor.network.response

import com.dornevo.investor.model.ReverificationStatus
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The response to a query for the re-verification status. */
class DataWrapper {
	
	/**
	 * Not a BaseResponse, so this wrapper has no status, message or error.
	 */
	@SerializedName("data") @Expose
	var data: ReverificationStatus? = null
}
