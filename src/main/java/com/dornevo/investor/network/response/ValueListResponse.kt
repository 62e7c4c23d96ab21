/*
 * Response that reads Loan2 entries from "value", starting as an empty list.
 */
package com.dornevo.investor.network.response

import com.dornevo.investor.model.Loan2
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ValueListResponse : BaseResponse() {
	@SerializedName("value") @Expose
	var value: List<Loan2> = emptyList()
}
