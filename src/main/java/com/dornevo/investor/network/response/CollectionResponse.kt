/*
 * Response whose "data" array holds NamedOption items; it stays null when the key is absent.
 */
package com.dornevo.investor.network.response

import com.dornevo.investor.model.NamedOption
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The response from the server. */
class CollectionResponse : BaseResponse() {
	@SerializedName("data") @Expose
	var data: List<NamedOption>? = null
}
