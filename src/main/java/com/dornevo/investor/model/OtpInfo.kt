/*
 * Value object pairing a phone dial code and number, copied from a UserProfile or given directly;
 * equality and hashing use both fields.
 */
package com.dornevo.investor.model

import com.dornevo.investor.profile.UserProfile

class OtpInfo(val phoneDialCode: String? = null,
              val phoneNumber: String? = null) {

    constructor(sa: UserProfile): this(sa.phoneDialCode, sa.phoneNumber)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OtpInfo) return false
        return phoneDialCode == other.phoneDialCode
                && phoneNumber == other.phoneNumber
    }

    /**
     * Null fields hash to 0 through Kotlin's nullable hashCode, e.g. an instance with both fields
     * null gets 31 * 0 + 0 = 0.
     */
    override fun hashCode(): Int {
        var result = phoneDialCode.hashCode()
        result = 31 * result + phoneNumber.hashCode()
        return result
    }

    override fun toString(): String {
        return "OTPInfo(phoneDialCode=$phoneDialCode, phoneNumber=$phoneNumber)"
    }

}
