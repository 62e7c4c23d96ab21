package com.dornevo.investor.network.response

import com.dornevo.investor.model.EmploymentStatus
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The response for the employment status list. */
class EntityListResponse : BaseResponse() {
	
	/**
	 * Nullable, so callers must handle null when "data" is absent.
	 */
	@SerializedName("data") @Expose
	var data: List<EmploymentStatus>? = null
}
