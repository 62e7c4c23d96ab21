/*
 * Mutable residential address details for the RDN form: the same-as-identity flag, country,
 * address, area, zip code, RTRW, street and unit number. A copy can be built field by field or
 * taken from a UserProfile.
 */
package com.dornevo.investor.model

import com.dornevo.investor.profile.UserProfile

data class RdnResidentialInfo(

    var rdnResSameIdentity: Boolean = false,
    var residentialCountryCode: String? = null,
    var residentialCountryName: String? = null,

    var rdnResAddress: String? = null,
    var rdnResAreaId: String? = null,
    var rdnResAreaName: String? = null,
    var rdnResZipCode: String? = null,
    var rdnResRTRW: String? = null,

    var rdnResStreetAddress: String? = null,
    var rdnResUnitNumber: String? = null
) {
    /**
     * Copies each same-named field from sa one to one, so later edits to this object's vars leave
     * sa unchanged, and later changes to sa are not picked up.
     */
    constructor(sa: UserProfile) : this(
        rdnResSameIdentity = sa.rdnResSameIdentity,

        residentialCountryCode = sa.residentialCountryCode,
        residentialCountryName = sa.residentialCountryName,

        rdnResAddress = sa.rdnResAddress,
        rdnResAreaId = sa.rdnResAreaId,
        rdnResAreaName = sa.rdnResAreaName,
        rdnResZipCode = sa.rdnResZipCode,
        rdnResRTRW = sa.rdnResRTRW,

        rdnResStreetAddress = sa.rdnResStreetAddress,
        rdnResUnitNumber = sa.rdnResUnitNumber
    )
}
