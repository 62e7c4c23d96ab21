/*
 * Response that parses "data" into IncomeProfile entries; the list stays null if absent.
 */
package com.dornevo.investor.network.response

import com.dornevo.investor.model.IncomeProfile
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TransactionListResponse : BaseResponse() {
	
	@SerializedName("data") @Expose
	var data: List<IncomeProfile>? = null
}
