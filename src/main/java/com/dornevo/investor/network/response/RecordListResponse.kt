package com.dornevo.investor.network.response

import com.dornevo.investor.model.CollectionNote
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** For a response for a list of collection notes. */
class RecordListResponse : BaseResponse() {
	
	/**
	 * Starts as an empty list and stays empty when "data" is missing.
	 */
	@SerializedName("data") @Expose
	var data : List<CollectionNote> = emptyList()
}
