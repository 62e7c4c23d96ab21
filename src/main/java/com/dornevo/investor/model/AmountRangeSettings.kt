/*
 * Holds amount range settings that Gson fills from the loanRange and investmentRange keys,
 * alongside plain min, max, label, description and enabled fields; lowerBound and upperBound split
 * a two-entry loanRange into its ends.
 */
package com.dornevo.investor.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AmountRangeSettings {

    @Expose
    @SerializedName("loanRange")
    private var loanRange: List<Long>? = null

    fun getLoanRange(): List<Long>? {
        return loanRange
    }

    @Expose
    @SerializedName("investmentRange")
    var investmentRange: List<Long?>? = null
    var minInvestment: Long? = null
    var maxInvestment: Long? = null
    var displayName: String? = null
    var description: String? = null
    /**
     * Yields the first element only when loanRange has exactly two entries, e.g. [1000, 50000]
     * gives 1000, while null, empty or three-element lists give null; being lazy, the value is
     * fixed at first read.
     */
    val lowerBound: Long? by lazy {
        if (loanRange?.size == 2) {
            loanRange!![0]
        } else {
            null
        }
    }

    /**
     * Second element of a two-entry loanRange, e.g. 50000 for [1000, 50000], otherwise null; also
     * fixed once first read.
     */
    val upperBound: Long? by lazy {
        if (loanRange?.size == 2) {
            loanRange!![1]
        } else {
            null
        }
    }

    var minLoan: Long? = null

    var maxLoan: Long? = null
    var enabled = false
}
