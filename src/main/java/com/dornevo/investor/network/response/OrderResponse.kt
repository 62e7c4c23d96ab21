/*
 * Response whose "data" object carries an order number read from the "internal_order_no" key.
 */
package com.dornevo.investor.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrderResponse : BaseResponse() {
	
	@SerializedName("data") @Expose
	var data: OrderNumber? = null
	
	class OrderNumber {
		@SerializedName("internal_order_no") @Expose var internalOrderNo: String? = null
	}
}
