/*
 * Value object holding a user's citizenship and identity document fields, built either directly or
 * by copying six fields from a UserProfile. equals, hashCode and toString all cover the same six
 * fields, so two instances made from the same profile values compare equal and hash alike.
 */
package com.dornevo.investor.model

import com.dornevo.investor.profile.UserProfile

class CitizenshipInfo(
    val citizenshipCountryCode: String? = null,
    var identityNumber: String? = null,
    var identityIssueDate: String? = null,
    var passportNumber: String? = null,
    var passportExpiry: String? = null,
    var pr: Boolean? = null) {

    /**
     * Maps profile fields in constructor order; the profile's identityIssueData goes into
     * identityIssueDate and isPR into pr.
     */
    constructor(sa: UserProfile): this(
        sa.citizenshipCountryCode,
        sa.identityNumber,
        sa.identityIssueData,
        sa.passportNumber,
        sa.passportExpiry,
        sa.isPR
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CitizenshipInfo) return false
        return citizenshipCountryCode == other.citizenshipCountryCode
                && identityNumber == other.identityNumber
                && identityIssueDate == other.identityIssueDate
                && passportNumber == other.passportNumber
                && passportExpiry == other.passportExpiry
                && pr == other.pr
    }

    /**
     * Combines the six fields with the multiply-by-31 scheme; Kotlin's hashCode on a null value
     * gives 0, so null fields are accepted and an all-null instance hashes to 0.
     */
    override fun hashCode(): Int {
        var result = citizenshipCountryCode.hashCode()
        result = 31 * result + identityNumber.hashCode()
        result = 31 * result + identityIssueDate.hashCode()
        result = 31 * result + passportNumber.hashCode()
        result = 31 * result + passportExpiry.hashCode()
        result = 31 * result + pr.hashCode()
        return result
    }

    /**
     * Prints the pr field under the label isPR.
     */
    override fun toString(): String {
        return "CitizenshipInfo(citizenshipCountryCode=$citizenshipCountryCode," +
            " identityNumber=$identityNumber," +
            " identityIssueDate=$identityIssueDate," +
            " passportNumber=$passportNumber," +
            " passportExpiry=$passportExpiry," +
            " isPR=$pr)"
    }

}
