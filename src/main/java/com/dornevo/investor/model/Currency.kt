package com.dornevo.investor.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A currency from the master data (api/v2/master_data/currencies), tied to the country that uses
 * it. A missing name reads as an empty string, so it can fill a picker's labels directly.
 */
class Currency {

    @Expose
    @SerializedName("country_code")
    private val countryCode: String? = null

    @Expose
    @SerializedName("currency_code")
    private val currencyCode: String? = null

    @Expose
    @SerializedName("currency_name")
    private val currencyName: String? = null

    fun getCountryCode(): String? = countryCode

    fun getCurrencyCode(): String? = currencyCode

    fun getCurrencyName(): String = currencyName ?: ""
}
