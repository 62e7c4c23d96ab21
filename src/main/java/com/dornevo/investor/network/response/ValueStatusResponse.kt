/*
 * Response whose "value" object carries a numeric status and a private guid, both nullable.
 */
package com.dornevo.investor.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ValueStatusResponse : BaseResponse() {
	
	@SerializedName("value") @Expose var value: StatusGuid? = null
	
	class StatusGuid {
		/**
		 * This integer status is separate from the string status in BaseResponse.
		 */
		@SerializedName("status") @Expose var status: Int? = null
		@SerializedName("guid") @Expose private var guid: String? = null
	}
}
