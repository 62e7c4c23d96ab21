/*
 * Gson model of an income profile whose source-of-wealth code string is turned into an
 * EmploymentType value on demand.
 */
package com.dornevo.investor.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class IncomeProfile {

    @Expose
    @SerializedName("id")
    private val id: String? = null
    @Expose
    @SerializedName("country_code")
    private val countryCode: String? = null
    @Expose
    @SerializedName("income_range_type")
    val incomeRangeType: String? = null
    @Expose
    @SerializedName("name")
    val name: String? = null
    @Expose
    @SerializedName("source_of_wealth_type")
    val sourceOfWealthType: String? = null

    /**
     * Resolved on first access and then cached, so sourceOfWealthType must already be set by Gson
     * before sourceOfWealth is read.
     */
    private val lazySourceOfWealth by lazy { EmploymentType.findByCode(sourceOfWealthType) }

    val sourceOfWealth get() = lazySourceOfWealth
}
