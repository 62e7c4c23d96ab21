/*
 * Response holding one InvestorTransactions object under the "value" key rather than "data".
 */
package com.dornevo.investor.network.response

import com.dornevo.investor.model.InvestorTransactions
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The API response. */
class ValueObjectResponse : BaseResponse() {
	
	@SerializedName("value") @Expose
	var value: InvestorTransactions? = null
}
