/*
 * Holds one nullable string per country under the keys ID, MY and SG for both Gson and Firestore;
 * null means the source had no value for that country.
 */
package com.dornevo.investor.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.firebase.firestore.PropertyName

class CountryStrings {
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
