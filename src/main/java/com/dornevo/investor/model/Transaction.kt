/*
 * Holds one transaction parsed by Gson, plus a status and a creation time that are computed lazily
 * from the raw strings.
 */
package com.dornevo.investor.model

import com.dornevo.investor.util.apiDateToDate as parseDate
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Transaction {

    @SerializedName("amount")
    @Expose
    val amount: Double? = null

    @SerializedName("createddate")
    @Expose
    val createdDate: String? = null

    @SerializedName("status")
    @Expose
    val status: String? = TransactionStatus.STATUS_CANCEL.code

    @SerializedName("transferStatus")
    @Expose
    val transferStatus: String? = null

    var type = TransactionType.TYPE_DEPOSIT

    // The transfer status takes precedence over the plain status when present
    val statusType: TransactionStatus by lazy {
        TransactionStatus.Lookup.fromCode(transferStatus ?: status ?: "")
    }

    val createdTimestamp: Long by lazy {
        // A null date or a null parse result gives 0L rather than failing.
        createdDate?.parseDate()?.time ?: 0L
    }
}
