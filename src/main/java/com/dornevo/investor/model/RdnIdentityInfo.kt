/*
 * Holds a mutable snapshot of eleven identity and address fields, each nullable and defaulting to
 * null; as a data class it gets equals, copy and toString over all of them.
 */
package com.dornevo.investor.model

import com.dornevo.investor.profile.UserProfile

data class RdnIdentityInfo(
        var citizenshipCountryCode: String? = null,
        var identityNumber: String? = null,
        var passportNumber: String? = null,
        var passportExpiry: String? = null,
        var rdnIdentityAddress: String? = null,
        var rdnIdentityAreaId: String? = null,
        var rdnIdentityAreaName: String? = null,
        var rdnIdentityZipCode: String? = null,
        var rdnIdentityRTRW: String? = null,
        var rdnIdentityStreetAddress: String? = null,
        var rdnIdentityUnitNumber: String? = null){

    /**
     * Copies from the profile by position, so the eleven arguments must keep the primary
     * constructor's order; since every value is a String?, a reordering would still compile but
     * put values in the wrong fields.
     */
    constructor(sa:UserProfile): this(
            sa.citizenshipCountryCode,
            sa.identityNumber,
            sa.passportNumber,
            sa.passportExpiry,
            sa.rdnIdentityAddress,
            sa.rdnIdentityAreaId,
            sa.rdnIdentityAreaName,
            sa.rdnIdentityZipCode,
            sa.rdnIdentityRTRW,
            sa.rdnIdentityStreetAddress,
            sa.rdnIdentityUnitNumber
    )

}
