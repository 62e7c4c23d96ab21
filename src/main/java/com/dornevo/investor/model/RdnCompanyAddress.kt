/*
 * Holds a company address as twelve mutable, nullable fields, built either empty or copied from a
 * UserProfile's matching rdnCompany values. As a data class it compares and copies by all twelve
 * fields.
 */
package com.dornevo.investor.model

import com.dornevo.investor.profile.UserProfile

data class RdnCompanyAddress(

    var countryName: String? = null,
    var countryCode: String? = null,
    var address: String? = null,
    var province: String? = null,
    var city: String? = null,
    var district: String? = null,
    var areaId: String? = null,
    var areaName: String? = null,
    var zipCode: String? = null,
    var rtRw: String? = null,
    var streetAddress: String? = null,
    var unitNumber: String? = null
) {

    /**
     * Arguments follow the primary constructor's order by position, so reordering either list
     * would silently swap same-typed String values.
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
