/*
 * Gson maps each annotated field to the JSON key named in @SerializedName, covering the tenor
 * range and format, interest range, amount settings, industries, country and visibility for one
 * id. Every constructor parameter has a default, so a value can be built from any subset of them.
 */
package com.dornevo.investor.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AAConfig(
        @Expose
        @SerializedName("tenor_min")
        val tenorMin: Int = 0,
        @Expose
        @SerializedName("country_code")
        val countryCode: String? = null,
        @Expose
        @SerializedName("is_visible")
        val isVisible: Boolean? = null,
        @Expose
        @SerializedName("tenor_max")
        val tenorMax: Int = 0,
        @Expose
        @SerializedName("tenor_format")
        val tenorFormat: Int = 1,
        @Expose
        @SerializedName("industries")
        val industries: List<String> = emptyList(),
        @Expose
        @SerializedName("id")
        val loanTypeId: Int = 0,
        @SerializedName("amount_settings")
        @Expose
        val amountSettings: AmountSettings? = null,
        @SerializedName("interest_min")
        @Expose
        val interestMin: Double = 0.0,
        @SerializedName("interest_max")
        @Expose
        val interestMax: Double = 0.0,
        var minInterestCeil: Int = 0,
        var maxInterestCeil: Int = 0)
