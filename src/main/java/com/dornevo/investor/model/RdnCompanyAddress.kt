package com.dornevo.investor.model

import com.dornevo.investor.profile.UserProfile

data class RdnCompanyAddress(

    var rdnCompanyCountryName: String? = null,
    var rdnCompanyCountryCode: String? = null,
    var rdnCompanyAddress: String? = null,
    var rdnCompanyProvince: String? = null,
    var rdnCompanyCity: String? = null,
    var rdnCompanyDistinct: String? = null,
    var rdnCompanyAreaId: String? = null,
    var rdnCompanyAreaName: String? = null,
    var rdnCompanyZipCode: String? = null,
    var rdnCompanyRTRW: String? = null,
    var rdnCompanyStreetAddress: String? = null,
    var rdnCompanyUnitNumber: String? = null
) {

    /**
     * Arguments are positional and all String?, so a swapped order would still compile. The
     * profile's rdnCompanyDistrict fills rdnCompanyDistinct.
     */
    constructor(sa: UserProfile) : this(
        sa.rdnCompanyCountryName,
        sa.rdnCompanyCountryCode,
        sa.rdnCompanyAddress,
        sa.rdnCompanyProvince,
        sa.rdnCompanyCity,
        sa.rdnCompanyDistrict,
        sa.rdnCompanyAreaId,
        sa.rdnCompanyAreaName,
        sa.rdnCompanyZipCode,
        sa.rdnCompanyRTRW,
        sa.rdnCompanyStreetAddress,
        sa.rdnCompanyUnitNumber
    )
}
