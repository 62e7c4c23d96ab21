/*
 * One Gson-mapped entry that carries only its date string.
 */
package com.dornevo.investor.nui.dashboard.viewStatements.model2

import app.auth.model.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DataItem(@Expose @SerializedName("date") val date: String? = null) : BaseResponse() {

    /**
     * Equality and hash use only date, so two items with null dates are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is DataItem) {
            return date == other.date
        }
        return false
    }

    override fun hashCode(): Int {
        return date?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DataItem(date=$date)"
    }
}
