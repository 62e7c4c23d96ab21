/*
 * Holds a mutable copy of a UserProfile's five rdnEc contact fields; the secondary constructor
 * passes them positionally, so their order must match the primary constructor's parameters.
 */
package com.dornevo.investor.model

import com.dornevo.investor.profile.UserProfile

data class RdnEcInfo(
        var fullName: String? = null,
        var contactCountryCode: String? = null,
        var contactDialCode: String? = null,
        var contactNumber: String? = null,
        var relationship: String? = null) {

    constructor(sa: UserProfile): this(
            sa.rdnEcFullname,
            sa.rdnEcContactCountryCode,
            sa.rdnEcContactDialCode,
            sa.rdnEcContactNumber,
            sa.rdnEcRelationship
    )
}
