/*
 * Response whose "data" array is parsed into Bank items, null if missing.
 */
package com.dornevo.investor.network.response

import com.dornevo.investor.model.Bank
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ItemCollectionResponse : BaseResponse() {
	@SerializedName("data") @Expose var data: List<Bank>? = null
}
