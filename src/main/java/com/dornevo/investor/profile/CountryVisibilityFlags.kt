/*
 * Has the same Boolean "ID", "MY" and "SG" mapping as CountryFlags, but as a separate type. All
 * three default to false, and a document without a key leaves that value false.
 */
package com.dornevo.investor.profile

import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CountryVisibilityFlags {
    @Expose
    @SerializedName("ID")
    @get:PropertyName(value = "ID")
    @set:PropertyName(value = "ID")
    var id: Boolean = false
    @Expose
    @SerializedName("MY")
    @get:PropertyName(value = "MY")
    @set:PropertyName(value = "MY")
    var my: Boolean = false
    @Expose
    @SerializedName("SG")
    @get:PropertyName(value = "SG")
    @set:PropertyName(value = "SG")
    var sg: Boolean = false
}
