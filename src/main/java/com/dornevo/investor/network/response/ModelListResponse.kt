/*
 * Response that parses "data" into LookupItem entries; the list starts empty rather than null.
 */
package com.dornevo.investor.network.response

import com.dornevo.investor.model.LookupItem
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The model list response. */
class ModelListResponse: BaseResponse() {
	
	@SerializedName("data") @Expose
	var data: List<LookupItem> = emptyList()
}
