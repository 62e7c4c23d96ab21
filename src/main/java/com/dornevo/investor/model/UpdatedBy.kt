/*
 * Gson-mapped string with a validity flag, read from the "Valid" and "String" keys.
 */
package com.dornevo.investor.model

import com.google.gson.annotations.SerializedName

data class UpdatedBy(
        @SerializedName("Valid")
        val valid: Boolean? = null,
        @SerializedName("String")
        val string: String? = null)
