/*
 * Response type that extends BaseResponse with a va_account object, which is null when the
 * response has none.
 */
package com.dornevo.investor.model

import app.auth.model.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VaAccountResponse: BaseResponse() {
    @Expose
    @SerializedName("va_account")
    val vaAccount: VaAccount? = null
}
