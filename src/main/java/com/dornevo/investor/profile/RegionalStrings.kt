/*
 * Text model keyed by region, holding nullable MY and SG strings. The getter and setter
 * annotations make Firestore use the same uppercase keys as Gson.
 */
package com.dornevo.investor.profile

import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RegionalStrings {
    @get:PropertyName("MY")
    @set:PropertyName("MY")
    @Expose
    @SerializedName("MY")
    var my: String? = null

    @get:PropertyName("SG")
    @set:PropertyName("SG")
    @Expose
    @SerializedName("SG")
    var sg: String? = null
}
