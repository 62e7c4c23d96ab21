/*
 * Remote settings model that Firestore and Gson both read under the same keys. Every field is
 * nullable, so a key missing from the source leaves the field null.
 */
package com.dornevo.investor.profile

import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RemoteSettings {
    @get:PropertyName("reviewEnabled")
    @set:PropertyName("reviewEnabled")
    @Expose
    @SerializedName("reviewEnabled")
    var reviewEnabled: Boolean? = null

    @get:PropertyName("realReturnPercentage")
    @set:PropertyName("realReturnPercentage")
    @Expose
    @SerializedName("realReturnPercentage")
    var realReturnPercentage: Double? = null

    /**
     * Day counts arrive as Double, so a caller needing whole days must convert them.
     */
    @get:PropertyName("maxActivatedDays")
    @set:PropertyName("maxActivatedDays")
    @Expose
    @SerializedName("maxActivatedDays")
    var maxActivatedDays: Double? = null

    @get:PropertyName("minActivatedDays")
    @set:PropertyName("minActivatedDays")
    @Expose
    @SerializedName("minActivatedDays")
    var minActivatedDays: Double? = null

    /**
     * The stored key is "portfolioCount" for both mappers, so renaming this property does not
     * change what is read.
     */
    @get:PropertyName("portfolioCount")
    @set:PropertyName("portfolioCount")
    @Expose
    @SerializedName("portfolioCount")
    var minPortfolioCount: Double? = null
}
