/*
 * Response whose "data" array is parsed into Currency items, null if missing.
 */
package com.dornevo.investor.network.response

import com.dornevo.investor.model.Currency
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ListDataResponse : BaseResponse() {
	
	@SerializedName("data") @Expose
	var data: List<Currency>? = null
}
