/*
 * Response holding a single Member object from "data", null when absent.
 */
package com.dornevo.investor.network.response

import com.dornevo.investor.model.Member
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RecordResponse : BaseResponse() {
	
	@SerializedName("data") @Expose
	var data: Member? = null
}
