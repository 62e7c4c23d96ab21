package com.dornevo.investor.network.response

import com.dornevo.investor.model.TierInfo
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** For the tier settings response from the server.*/
class ObjectResponse : BaseResponse() {
	
	/**
	 * Stays null unless the payload includes a "data" object.
	 */
	@SerializedName("data") @Expose
	var data: TierInfo? = null
}
