/*
 * Maps the string fields "ID", "MY" and "SG" for both Gson and Firestore, one nullable String per
 * key. A key absent from the source leaves that property null.
 */
package com.dornevo.investor.profile

import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CountryStrings2 {

    @Expose
    @SerializedName("ID")
    @get:PropertyName(value = "ID")
    @set:PropertyName(value = "ID")
    var id: String? = null
    @Expose
    @SerializedName("MY")
    @get:PropertyName(value = "MY")
    @set:PropertyName(value = "MY")
    var my: String? = null
    @Expose
    @SerializedName("SG")
    @get:PropertyName(value = "SG")
    @set:PropertyName(value = "SG")
    var sg: String? = null
}
