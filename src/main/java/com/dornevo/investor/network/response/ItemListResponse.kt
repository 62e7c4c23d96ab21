/*
 * Response mapping the "data" key onto items, a nullable list of TaxId.
 */
package com.dornevo.investor.network.response

import com.dornevo.investor.model.TaxId
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ItemListResponse : BaseResponse() {
	@SerializedName("data") @Expose var items: List<TaxId>? = null
}
