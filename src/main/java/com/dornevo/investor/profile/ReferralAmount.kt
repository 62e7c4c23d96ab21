/*
 * Holds one amount per country as a nullable string under the keys ID, MY and SG for Gson and
 * Firestore; the text is kept as given and not parsed here.
 */
package com.dornevo.investor.profile

import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReferralAmount {
    @Expose
    @SerializedName("ID")
    @get:PropertyName("ID")
    @set:PropertyName("ID")
    var id: String? = null

    @Expose
    @SerializedName("MY")
    @get:PropertyName("MY")
    @set:PropertyName("MY")
    var my: String? = null

    @Expose
    @SerializedName("SG")
    @get:PropertyName("SG")
    @set:PropertyName("SG")
    var sg: String? = null
}
