/*
 * Holds one nullable Int per country under the keys ID, MY and SG for Gson and Firestore alike;
 * each stays null when its key is missing, so callers must handle null.
 */
package com.dornevo.investor.profile

import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FirstDepositConfig {
    @Expose
    @SerializedName("ID")
    @get:PropertyName("ID")
    @set:PropertyName("ID")
    var id: Int? = null

    @Expose
    @SerializedName("MY")
    @get:PropertyName("MY")
    @set:PropertyName("MY")
    var my: Int? = null

    @Expose
    @SerializedName("SG")
    @get:PropertyName("SG")
    @set:PropertyName("SG")
    var sg: Int? = null
}
