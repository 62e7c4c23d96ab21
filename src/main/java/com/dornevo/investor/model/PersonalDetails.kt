/*
 * Personal and address details read by Gson from snake_case keys. Most fields are private vals
 * without getters, so only isForeigner and isDifferentResidentialAddress can be read outside the
 * class. Gson sets the private vals through reflection even though they are declared val and start
 * as null.
 */
package com.dornevo.investor.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PersonalDetails {
    @Expose
    @SerializedName("alias")
    private val alias: String? = null
    @Expose
    @SerializedName("email")
    private val email: String? = null
    @Expose
    @SerializedName("gender")
    private val gender: String? = null
    @Expose
    @SerializedName("country")
    private val country: String? = null
    @Expose
    @SerializedName("fullname")
    private val fullname: String? = null
    @Expose
    @SerializedName("zip_code")
    private val zipCode: String? = null
    @Expose
    @SerializedName("address_1")
    private val address1: String? = null
    @Expose
    @SerializedName("address_2")
    private val address2: String? = null
    @Expose
    @SerializedName("ic_number")
    private val icNumber: String? = null
    @Expose
    @SerializedName("birth_date")
    private val birthDate: String? = null
    @Expose
    @SerializedName("unit_floor")
    private val unitFloor: String? = null
    @Expose
    @SerializedName("birth_place")
    private val birthPlace: String? = null
    @Expose
    @SerializedName("nationality")
    private val nationality: String? = null
    @Expose
    @SerializedName("unit_number")
    private val unitNumber: String? = null
    /**
     * Stays false when the key is absent, because the initializer runs before Gson fills only the
     * keys it finds.
     */
    @Expose
    @SerializedName("is_foreigner")
    var isForeigner = false
        private set

    @Expose
    @SerializedName("residential_status")
    private val residentialStatus: String? = null
    @Expose
    @SerializedName("mobile_phone_number")
    private val mobilePhoneNumber: String? = null
    /**
     * Same false default; readable from outside but set only by Gson since the setter is private.
     */
    @Expose
    @SerializedName("is_different_residential_address")
    var isDifferentResidentialAddress = false
        private set
}
