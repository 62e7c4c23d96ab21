/*
 * Holds deposit bounds that Gson fills from JSON; a missing maximum stays null, while missing
 * minimums stay 0.0.
 */
package com.dornevo.investor.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DepositLimits {
    @SerializedName("maximum_deposit")
    @Expose
    val maximumDeposit: Double? = null

    @SerializedName("minimum_deposit")
    @Expose
    val minimumDeposit: Double = 0.0

    @SerializedName("minimum_first_deposit")
    @Expose
    val minimumFirstDeposit: Double = 0.0
}
