/*
 * Holds one Int per country under the keys ID, MY and SG for both mappers; a missing key leaves 0,
 * which cannot be told apart from an explicit zero.
 */
package com.dornevo.investor.profile

import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MaxExposureConfig {
    @Expose
    @SerializedName("ID")
    @get:PropertyName("ID")
    @set:PropertyName("ID")
    var maxExposureConfigID: Int = 0

    @Expose
    @SerializedName("MY")
    @get:PropertyName("MY")
    @set:PropertyName("MY")
    var maxExposureConfigMY: Int = 0

    @Expose
    @SerializedName("SG")
    @get:PropertyName("SG")
    @set:PropertyName("SG")
    var maxExposureConfigSG: Int = 0
}
