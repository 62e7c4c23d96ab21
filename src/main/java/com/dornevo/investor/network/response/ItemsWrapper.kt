/*
 * Standalone wrapper, not a BaseResponse, holding BankInfo items under "data".
 */
package com.dornevo.investor.network.response

import com.dornevo.investor.model.BankInfo
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ItemsWrapper {
	@SerializedName("data") @Expose var data: List<BankInfo>? = null
}
