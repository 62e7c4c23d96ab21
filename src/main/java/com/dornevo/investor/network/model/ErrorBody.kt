/*
 * Holds the error object's numeric code and message parsed from a JSON response.
 */
package com.dornevo.investor.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ErrorBody {
	@SerializedName("code") @Expose private var code: Int? = null
	@SerializedName("message") @Expose var message: String? = null
}
