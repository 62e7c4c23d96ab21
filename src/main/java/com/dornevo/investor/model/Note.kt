/*
 * Models a nullable string as the JSON sends it, a Valid flag plus the String text, with equality
 * and hashing over both so VaAccount can compare it by value.
 */
package com.dornevo.investor.model

import com.google.gson.annotations.SerializedName

class Note (
    @SerializedName("Valid")
    private val valid: Boolean? = null,
    @SerializedName("String")
    private val string: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Note) return false
        if (valid != other.valid) return false
        if (string != other.string) return false
        return true
    }

    /**
     * For example, valid false and string null give 1237 × 31 + 0 = 38347.
     */
    override fun hashCode(): Int {
        var result = valid?.hashCode() ?: 0
        result = 31 * result + (string?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Note(valid=$valid, string=$string)"
    }
}
