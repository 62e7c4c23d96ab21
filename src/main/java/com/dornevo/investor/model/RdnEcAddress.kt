package com.dornevo.investor.model

import com.dornevo.investor.profile.UserProfile

data class RdnEcAddress(

    var rdnEcCountryCode: String? = null,
    var rdnEcCountryName: String? = null,
    var rdnEcAddress: String? = null,
    var rdnEcAreaId: String? = null,
    var rdnEcAreaName: String? = null,
    var rdnEcZipCode: String? = null,
    var rdnEcRTRW: String? = null,
    var rdnEcStreetAddress: String? = null,
    var rdnEcUnitNumber: String? = null
) {

    /**
     * Arguments are positional and all String?, so a swapped order would compile silently. Here
     * the country code comes before the name.
     */
    constructor(sa: UserProfile) : this(
        sa.rdnEcCountryCode,
        sa.rdnEcCountryName,
        sa.rdnEcAddress,
        sa.rdnEcAreaId,
        sa.rdnEcAreaName,
        sa.rdnEcZipCode,
        sa.rdnEcRTRW,
        sa.rdnEcStreetAddress,
        sa.rdnEcUnitNumber
    )
}
