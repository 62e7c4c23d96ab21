/*
 * Response holding one ProductConfig object from the "data" key, null if the key is absent.
 */
package com.dornevo.investor.network.response

import com.dornevo.investor.model.ProductConfig
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The data object response. */
class DataObjectResponse: BaseResponse() {
	
	@SerializedName("data") @Expose
	var data: ProductConfig? = null
}
