/*
 * Response whose "data" array is parsed into AAConfig items, starting as an empty list.
 */
package com.dornevo.investor.network.response

import com.dornevo.investor.model.AAConfig
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AccountListResponse : BaseResponse() {
	
	@SerializedName("data") @Expose
	var data: List<AAConfig> = emptyList()
}
