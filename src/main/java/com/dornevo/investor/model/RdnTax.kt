/*
 * Holds a user's tax details as mutable fields; the secondary constructor copies the five matching
 * fields straight from a UserProfile.
 */
package com.dornevo.investor.model

import com.dornevo.investor.profile.UserProfile

data class RdnTax(
    var rdnTaxpayer: Boolean = false,
    var rdnTaxNumber: String? = null,
    var rdnTaxType: String? = null,
    var rdnTaxTypeCode: String? = null,
    var rdnTaxTypeId: String? = null
) {

    constructor(sa: UserProfile) : this(
        sa.rdnTaxpayer,
        sa.rdnTaxNumber,
        sa.rdnTaxType,
        sa.rdnTaxTypeCode,
        sa.rdnTaxTypeId
    )

}
