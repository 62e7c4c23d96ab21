/*
 * Gson maps the JSON keys Valid and Time onto nullable fields.
 */
package com.dornevo.investor.model

import com.google.gson.annotations.SerializedName

data class UpdatedAt(
        @SerializedName("Valid") val valid: Boolean? = null,
        @SerializedName("Time") val time: String? = null
)
