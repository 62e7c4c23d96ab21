package com.dornevo.investor.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Model for storing the bank info data. This is returned by the server API.
 */
class BankInfo {
    /**
     * e.g. Name of the bank
     */
    @SerializedName("bank_name")
    @Expose
    var bankName: String? = null

    /**
     * Stays null when the response omits bank_code. Unlike supported, which falls back to false,
     * it has no default.
     */
    @SerializedName("bank_code")
    @Expose
    var bankCode: String? = null

    /**
     * Indicates whether the bank is supported or not
     */
    @SerializedName("supported")
    @Expose
    var supported: Boolean = false

    /**
     * Status of the bank
     */
    @SerializedName("status")
    @Expose
    var status: String? = null
}
