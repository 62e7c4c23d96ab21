package com.dornevo.investor.model

import com.dornevo.investor.profile.UserProfile

data class RdnEcInfo(
        var rdnEcFullname: String? = null,
        var rdnEcContactCountryCode: String? = null,
        var rdnEcContactDialCode: String? = null,
        var rdnEcContactNumber: String? = null,
        var rdnEcRelationship: String? = null) {

    /**
     * Reads the profile's five rdnEc fields once. Later changes to the profile are not reflected
     * here.
     */
    constructor(sa: UserProfile): this(
            sa.rdnEcFullname,
            sa.rdnEcContactCountryCode,
            sa.rdnEcContactDialCode,
            sa.rdnEcContactNumber,
            sa.rdnEcRelationship
    )
}
