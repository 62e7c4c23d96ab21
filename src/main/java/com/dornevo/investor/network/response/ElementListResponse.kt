package com.dornevo.investor.network.response

import com.dornevo.investor.model.CodeName
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** This response describes a list of code names from the server. */
class ElementListResponse : BaseResponse() {
	/**
	 * Holds an empty list when the "data" key is missing from the payload.
	 */
	@SerializedName("data") @Expose var data: List<CodeName> = emptyList()
}
