/*
 * Shared envelope for API responses that holds a status, a message and an error body, plus a
 * success check that subclasses may override.
 */
package com.dornevo.investor.network.response

import com.dornevo.investor.network.model.ErrorBody
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

abstract class BaseResponse {
	
	@SerializedName("status") @Expose private var status: String? = null
	@SerializedName("message") @Expose var message: String? = null
	@SerializedName("error") @Expose var error: ErrorBody? = null
	
	/**
	 * A missing status counts as success; matching is exact, so "OK" passes but "ok" fails.
	 */
	open fun isSuccess() = status?.let { it in SUCCESS_STATUSES } ?: true
	
	private companion object {
		private val SUCCESS_STATUSES = arrayOf("success", "true", "OK")
	}
}
