/*
 * Response that reads Transaction entries from the "value" key; the list stays null when absent.
 */
package com.dornevo.investor.network.response

import com.dornevo.investor.model.Transaction
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The transaction list response. */
class ValueItemsResponse : BaseResponse() {

    @SerializedName("value") @Expose
    var value: List<Transaction>? = null
}
