/*
 * Response carrying one numeric "value" as a nullable Double.
 */
package com.dornevo.investor.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The API response. */
class DoubleValueResponse : BaseResponse() {
	
	@SerializedName("value") @Expose
	var value: Double? = null
}
