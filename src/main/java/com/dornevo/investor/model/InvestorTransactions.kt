/*
 * Gson-mapped container for an investor's deposit and withdrawal transaction lists and their
 * balance summary.
 */
package com.dornevo.investor.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InvestorTransactions {
    @SerializedName("deposit")
    @Expose
    var deposit: List<Transaction> = emptyList()
    @SerializedName("withdrawal")
    @Expose
    var withdrawal: List<Transaction> = emptyList()
    /**
     * Starts as null, unlike the two lists, which start empty.
     */
    @SerializedName("summary")
    @Expose
    var summary: AccountBalance? = null
}
