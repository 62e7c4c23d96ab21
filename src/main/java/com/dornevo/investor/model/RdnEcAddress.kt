/*
 * Holds the nine Ec address fields, nullable and mutable, copied by position from a UserProfile's
 * rdnEc values.
 */
package com.dornevo.investor.model

import com.dornevo.investor.profile.UserProfile

data class RdnEcAddress(

    var countryCode: String? = null,
    var countryName: String? = null,
    var address: String? = null,
    var areaId: String? = null,
    var areaName: String? = null,
    var zipCode: String? = null,
    var rtRw: String? = null,
    var streetAddress: String? = null,
    var unitNumber: String? = null
) {

    /**
     * Country code comes before country name here, the reverse of RdnCompanyAddress, so the two
     * cannot share argument order.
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
