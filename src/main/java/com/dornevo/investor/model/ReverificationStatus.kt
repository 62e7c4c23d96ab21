/*
 * Gson model read from the JSON keys reverified, type and updated_at; type and updatedAt are
 * public to read but set only within the class or by Gson.
 */
package com.dornevo.investor.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReverificationStatus {
    @Expose
    @SerializedName("reverified")
    private var reverified: Boolean? = null

    @Expose
    @SerializedName("type")
    var type: Int? = null
        private set

    @Expose
    @SerializedName("updated_at")
    var updatedAt: String? = null
        private set
}
