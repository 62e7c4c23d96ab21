/*
 * Carries optional minimum and maximum amount bounds that Gson fills from JSON; an absent bound
 * stays null.
 */
package com.dornevo.investor.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AmountSettings(
    @SerializedName("maximum_amount")
    @Expose
    val maximumAmount: Long? = null,

    @SerializedName("minimum_amount")
    @Expose
    val minimumAmount: Long? = null
)
