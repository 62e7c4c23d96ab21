/*
 * Gson model of personal details for the MyInfo flow: three top-level flags plus a Details tree.
 * Most detail entries are wrapped in EditableValue, so each value carries whether the user may
 * change it. Pass data sits in its own PassInfo. Several fields are private with no accessor, so
 * they are parsed but cannot be read from outside their class.
 */
package com.dornevo.investor.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PersonalInfo {

    /**
     * These three flags stay false when the response leaves them out, because the no-arg
     * constructor sets the defaults.
     */
    @Expose
    @SerializedName("is_foreigner")
    var isForeigner: Boolean = false
    @Expose
    @SerializedName("is_different_residential_address")
    var isDifferentResidentialAddress: Boolean = false
    @Expose
    @SerializedName("is_permanent_resident")
    var isPermanentResident: Boolean = false
    /** Set locally once the user has changed the MyInfo values (not part of the response). */
    var isEdited: Boolean = false
    /**
     * Null when the response has no details object.
     */
    @Expose
    @SerializedName("details")
    val details: Details? = null

    /**
     * Pairs a value string with an is_editable flag; a missing flag reads as false, so an entry
     * counts as not editable unless the response says so.
     */
    class EditableValue {
        @Expose
        @SerializedName("value")
        val value: String? = null
        @Expose
        @SerializedName("is_editable")
        val isEditable: Boolean = false
    }

    /**
     * Work pass data as strings; only the description and expiry date are public, while the code,
     * status and update times are parsed but private.
     */
    class PassInfo {
        @Expose
        @SerializedName("pass_type_description")
        val passTypeDescription: String? = null
        @Expose
        @SerializedName("pass_type_code")
        private val passTypeCode: String? = null
        @Expose
        @SerializedName("pass_type_last_update")
        private val passTypeLastUpdate: String? = null
        @Expose
        @SerializedName("pass_status_last_update")
        private val passStatusLastUpdate: String? = null
        @Expose
        @SerializedName("pass_status")
        private val passStatus: String? = null
        @Expose
        @SerializedName("pass_expiry_date")
        val passExpiryDate: String? = null
        @Expose
        @SerializedName("pass_expiry_last_update")
        private val passExpiryLastUpdate: String? = null
    }

    /**
     * Every entry is nullable, so callers must handle a missing entry as well as a null value
     * inside it, as in zipCode?.value.
     */
    class Details {
        @Expose
        @SerializedName("zip_code")
        val zipCode: EditableValue? = null
        @Expose
        @SerializedName("unit_number")
        val unitNumber: EditableValue? = null
        @Expose
        @SerializedName("unit_floor")
        val unitFloor: EditableValue? = null
        @Expose
        @SerializedName("address_2")
        val address2: EditableValue? = null
        @Expose
        @SerializedName("address_1")
        val address1: EditableValue? = null
        @Expose
        @SerializedName("fullname")
        val fullname: EditableValue? = null
        @Expose
        @SerializedName("ic_number")
        val icNumber: EditableValue? = null
        @Expose
        @SerializedName("birth_date")
        val birthDate: EditableValue? = null
        @Expose
        @SerializedName("gender_id")
        val genderId: EditableValue? = null
        @Expose
        @SerializedName("citizenship_country_code")
        val citizenshipCountryCode: EditableValue? = null
        @Expose
        @SerializedName("citizenship_permanent_resident")
        val citizenshipPermanentResident: EditableValue? = null
        @Expose
        @SerializedName("residential_country_code")
        val residentialCountryCode: EditableValue? = null
        /**
         * Private like several PassInfo fields, so the phone number is parsed but not reachable
         * from outside Details.
         */
        @Expose
        @SerializedName("mobile_phone_number")
        private val mobilePhoneNumber: EditableValue? = null
        @Expose
        @SerializedName("pass")
        val pass: PassInfo? = null
    }
}
