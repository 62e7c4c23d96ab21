/*
 * Response that parses "data" into CodeName2 entries, starting as an empty list.
 */
package com.dornevo.investor.network.response

import com.dornevo.investor.model.CodeName2
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SeriesListResponse : BaseResponse() {
	
	@SerializedName("data") @Expose
	var data: List<CodeName2> = emptyList()
}
