/*
 * Gson response model whose JSON "data" array is read as a nullable list of BankAccount.
 */
package com.dornevo.investor.network.response

import com.dornevo.investor.model.BankAccount
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EntryListResponse : BaseResponse() {
    @SerializedName("data")
    @Expose
    val data: List<BankAccount>? = null
}
