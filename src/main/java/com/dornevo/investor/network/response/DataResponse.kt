/*
 * Response holding an HtmlContent object under "data", left null when absent.
 */
package com.dornevo.investor.network.response

import com.dornevo.investor.model.HtmlContent
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DataResponse : BaseResponse() {
	@SerializedName("data") @Expose var data: HtmlContent? = null
}
