/*
 * Gson model of one bank account as received in JSON, with a nested Bank and a derived label that
 * joins the bank name and account number.
 */
package com.dornevo.investor.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BankAccount {

    @Expose
    @SerializedName("number")
    val number: String? = null
    @Expose
    @SerializedName("bank")
    val bank: Bank? = null
    @Expose
    @SerializedName("name")
    val name: String? = null
    @Expose
    @SerializedName("is_default")
    val isDefault: Boolean = false
    @Expose
    @SerializedName("swift_code")
    val swiftCode: String? = null
    @Expose
    @SerializedName("branch")
    val branch: String? = null
    @Expose
    @SerializedName("address")
    val address: String? = null

    /**
     * For example, bank name "Alpha" and number "123" give "Alpha-123"; a missing bank or number
     * appears as the text "null" in the label.
     */
    val bankAndNumber get() = "${bank?.name}-$number"
}
