/*
 * Product settings read by Gson, with most values, including flags and rates, kept as strings.
 * Only investorMinimumAge and depositSettings are readable outside the class; the other fields are
 * private vals without getters.
 */
package com.dornevo.investor.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProductConfig {
    @Expose
    @SerializedName("id")
    private val id: String? = null
    @Expose
    @SerializedName("code")
    private val code: String? = null
    @Expose
    @SerializedName("name")
    private val name: String? = null
    @Expose
    @SerializedName("withholding_tax")
    private val withholdingTax: String? = null
    @Expose
    @SerializedName("is_gross_withholding_tax")
    private val isGrossWithholdingTax: String? = null
    /**
     * A string, not a number, so any age comparison needs a parse first and must allow null when
     * the key is missing.
     */
    @Expose
    @SerializedName("investor_minimum_age")
    var investorMinimumAge: String? = null
        private set

    @Expose
    @SerializedName("is_exclusive_gst")
    private val isExclusiveGst: String? = null
    @Expose
    @SerializedName("gst")
    private val gst: String? = null
    @Expose
    @SerializedName("rounding_adjustment_limit")
    private val roundingAdjustmentLimit: String? = null
    @Expose
    @SerializedName("auto_investment_threshold")
    private val autoInvestmentThreshold: String? = null
    /**
     * Nested DepositLimits object, left null when the key is absent.
     */
    @Expose
    @SerializedName("deposit_settings")
    var depositSettings: DepositLimits? = null
        private set
}
