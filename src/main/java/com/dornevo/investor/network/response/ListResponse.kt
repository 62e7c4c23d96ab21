/*
 * Response that parses "data" into FilterRange items, starting as an empty ArrayList.
 */
package com.dornevo.investor.network.response

import com.dornevo.investor.model.FilterRange
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ListResponse : BaseResponse() {
	@SerializedName("data") @Expose var data: List<FilterRange> = ArrayList()
}
