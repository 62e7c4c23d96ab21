/*
 * Holds an Endpoint for each of the keys "ID", "MY" and "SG", read either from JSON through Gson
 * or from a Firestore document through the matching @PropertyName accessors. A key that is absent
 * from the source leaves its property null.
 */
package com.dornevo.investor.profile

import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CountryEndpoints {

    @Expose
    @SerializedName("ID")
    @get:PropertyName(value = "ID")
    @set:PropertyName(value = "ID")
    var id: Endpoint? = null
    @Expose
    @SerializedName("MY")
    @get:PropertyName(value = "MY")
    @set:PropertyName(value = "MY")
    var my: Endpoint? = null
    @Expose
    @SerializedName("SG")
    @get:PropertyName(value = "SG")
    @set:PropertyName(value = "SG")
    var sg: Endpoint? = null

    /**
     * Both fields are nullable and have no defaults, so a source without needBaseUrl or url leaves
     * them null and callers must handle that.
     */
    class Endpoint {

        @Expose
        @SerializedName("needBaseUrl")
        @get:PropertyName(value = "needBaseUrl")
        @set:PropertyName(value = "needBaseUrl")
        var needBaseUrl: Boolean? = null
        @Expose
        @SerializedName("url")
        @get:PropertyName(value = "url")
        @set:PropertyName(value = "url")
        var url: String? = null
    }
}
