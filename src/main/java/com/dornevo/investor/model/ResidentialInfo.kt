/*
 * Holds a residential address as nullable fields that all default to null. A secondary constructor
 * copies the same nine fields, in the same order, from a UserProfile.
 */
package com.dornevo.investor.model

import com.dornevo.investor.profile.UserProfile

data class ResidentialInfo(
        var residentialCountryName: String? = null,
        var residentialCountryCode: String? = null,
        var state: String? = null,
        var zipCode: String? = null,
        var city: String? = null,
        var address1: String? = null,
        var address2: String? = null,
        var state_id: Int? = null,
        var unitNumber: String? = null
) {

    constructor(sa: UserProfile) : this(sa.residentialCountryName, sa.residentialCountryCode, sa.state, sa.zipCode,
            sa.city, sa.address1, sa.address2, sa.state_id, sa.unitNumber)
}
