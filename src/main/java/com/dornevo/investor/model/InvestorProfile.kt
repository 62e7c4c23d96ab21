package com.dornevo.investor.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Model for maintaining the investor profile data
 */
class InvestorProfile {

    /**
     * Activation step of the investor, kept in sync with [activationStepId].
     */
    var activationStep: ProcessType = ProcessType.TYPE_NONE
        get() {
            // Gson writes activationStepId straight into the field, and copyFrom assigns it too,
            // so the cached enum can go stale; it is re-derived from the id on read.
            if (field.value != activationStepId) {
                field = ProcessType.fromValue(activationStepId)
            }
            return field
        }
        set(value) {
            // The id is set before the enum so the getter's check finds them equal and returns
            // this value unchanged.
            this.activationStepId = value.value
            field = value
        }

    /**
     * The activation_step_id attribute is returned by the API. Use the attribute to store the
     * activation/registration progress of the investor.
     */
    @SerializedName("activation_step_id")
    @Expose
    var activationStepId = ProcessType.TYPE_NONE.value

    /**
     * Gson keeps these initial values for keys missing from the response, so id reads 0 when the
     * response has no id.
     */
    @SerializedName("id")
    @Expose
    var id: Long = 0L

    @SerializedName("uuid")
    @Expose
    var uuid: String? = null

    @SerializedName("fullname")
    @Expose
    var fullname: String? = null

    @SerializedName("username")
    @Expose
    var username: String? = null

    @SerializedName("gender_id")
    @Expose
    var genderId: Int? = null

    @SerializedName("birth_date")
    @Expose
    var birthDate: String? = null

    @SerializedName("birth_place")
    @Expose
    var birthPlace: String? = null

    @SerializedName("mobile_phone_number")
    @Expose
    var mobilePhoneNumber: String? = null

    @SerializedName("mother_maiden_name")
    @Expose
    var motherMaidenName: String? = null

    @SerializedName("referral_remark")
    @Expose
    var referralRemark: String? = null

    @SerializedName("referral_code")
    @Expose
    var referralCode: String? = null

    @SerializedName("citizenship_is_same")
    @Expose
    var citizenshipIsSame: Boolean? = null

    @SerializedName("citizenship_address_1")
    @Expose
    var citizenshipAddressLine1: String? = null

    @SerializedName("citizenship_address_2")
    @Expose
    var citizenshipAddressLine2: String? = null

    @SerializedName("citizenship_area_id")
    @Expose
    var citizenshipAreaId: String? = null

    @SerializedName("citizenship_area")
    @Expose
    var citizenshipArea: String? = null

    @SerializedName("citizenship_area_code")
    @Expose
    var citizenshipAreaCode: String? = null

    @SerializedName("citizenship_unit_number")
    @Expose
    var citizenshipUnitNumber: String? = null

    @SerializedName("citizenship_zip_code")
    @Expose
    var citizenshipZipCode: String? = null

    @SerializedName("citizenship_country_code")
    @Expose
    var citizenshipCountryCode: String? = null

    @SerializedName("ic_type_id")
    @Expose
    var icTypeId: String? = null

    @SerializedName("ic_number")
    @Expose
    var icNumber: String? = null

    @SerializedName("passport_number")
    @Expose
    var passportNumber: String? = null

    @SerializedName("passport_expiry_date")
    @Expose
    var passportExpiryDate: String? = null

    @SerializedName("residential_country_id")
    @Expose
    var residentialCountryId: String? = null

    /**
     * Unlike the other nullable Booleans, this one starts as false. An explicit JSON null can
     * still make it null.
     */
    @SerializedName("citizenship_permanent_resident")
    @Expose
    var citizenshipPermanentResident: Boolean? = false

    /**
     * Holds the address line 1 of the investor
     */
    @SerializedName("address_1")
    @Expose
    var addressLine1: String? = null

    /**
     * Holds the address line 2 of the investor
     */
    @SerializedName("address_2")
    @Expose
    var addressLine2: String? = null

    /**
     * Specify the unit number
     */
    @SerializedName("unit_number")
    @Expose
    var unitNumber: String? = null

    /**
     * Specify the unit floor of the unit number
     */
    @SerializedName("unit_floor")
    @Expose
    var unitFloor: String? = null

    /**
     * Specify the district
     */
    @SerializedName("district")
    @Expose
    var district: String? = null

    /**
     * Specify the state id
     */
    @SerializedName("state_id")
    @Expose
    var stateId: Int? = null

    /**
     * Specify the area id
     */
    @SerializedName("area_id")
    @Expose
    var areaId: String? = null

    /**
     * Specify the area
     */
    @SerializedName("area")
    @Expose
    var area: String? = null

    /**
     * Specify the area code
     */
    @SerializedName("area_code")
    @Expose
    var areaCode: String? = null

    /**
     * Specify the zip code
     */
    @SerializedName("zip_code")
    @Expose
    var zipCode: String? = null

    /**
     * Specify the user's virtual account number.
     */
    @SerializedName("virtual_account_number")
    @Expose
    var virtualAccountNumber: String? = null

    /**
     * Specify the user's BCA VA number.
     */
    @SerializedName("bca_va_number")
    @Expose
    var bcaVaNumber: String? = null

    /**
     * Specify the user's BNI VA number.
     */
    @SerializedName("bni_va_number")
    @Expose
    var bniVaNumber: String? = null

    /**
     * Specify if the user needs to open/register to an RDN account. Returns TRUE if the user needs
     * to open/register. Returns FALSE if not.
     */
    @SerializedName("needs_rdn_opening")
    @Expose
    var needsRdnOpening: Boolean = false

    /**
     * Specify if the user requested for balance investment. Returns TRUE if requested
     * Returns FALSE if not requested
     */
    @SerializedName("invest_balance")
    @Expose
    var investBalance: Boolean = false

    /**
     * Specify the exposure per borrower
     */
    @SerializedName("exposure_per_borrower")
    @Expose
    var exposurePerBorrower: String? = null

    /**
     * Specify the exposure per industry
     */
    @SerializedName("exposure_per_industry")
    @Expose
    var exposurePerIndustry: String? = null

    /**
     * Specify the tax card type id
     */
    @SerializedName("tax_card_type_id")
    @Expose
    var taxCardTypeId: String? = null

    /**
     * Specify the tax card number
     */
    @SerializedName("tax_card_number")
    @Expose
    var taxCardNumber: String? = null

    /**
     * Specify the religion code
     */
    @SerializedName("religion_code")
    @Expose
    var religionCode: String? = null

    /**
     * Specify the degree code
     */
    @SerializedName("degree_code")
    @Expose
    var degreeCode: String? = null

    /**
     * Specify the marital status id
     */
    @SerializedName("marital_status_id")
    @Expose
    var maritalStatusId: String? = null

    /**
     * A nested object; copyFrom shares this reference rather than cloning it.
     */
    @SerializedName("sg_gov_info")
    @Expose
    var sgGovInfo: PersonalDetails? = null

    /**
     * Copies the fields from the passed in InvestorProfile object, if it is not null.
     *
     * @param profile the profile to copy the fields from
     */
    fun copyFrom(profile: InvestorProfile?) {
        // A null profile leaves this object unchanged. Inside apply, unqualified names read from
        // the source, and this@InvestorProfile is the target. Null source values overwrite
        // existing ones. Only the fields assigned here are transferred; any other field keeps this
        // object's current value.
        profile?.apply {
            this@InvestorProfile.id = id
            this@InvestorProfile.uuid = uuid
            this@InvestorProfile.fullname = fullname
            this@InvestorProfile.username = username
            this@InvestorProfile.genderId = genderId
            this@InvestorProfile.birthDate = birthDate
            this@InvestorProfile.mobilePhoneNumber = mobilePhoneNumber
            this@InvestorProfile.citizenshipCountryCode = citizenshipCountryCode
            this@InvestorProfile.citizenshipPermanentResident = citizenshipPermanentResident
            this@InvestorProfile.icNumber = icNumber
            this@InvestorProfile.passportNumber = passportNumber
            this@InvestorProfile.passportExpiryDate = passportExpiryDate
            this@InvestorProfile.icTypeId = icTypeId
            this@InvestorProfile.stateId = stateId
            this@InvestorProfile.referralRemark = referralRemark
            this@InvestorProfile.residentialCountryId = residentialCountryId
            this@InvestorProfile.addressLine1 = addressLine1
            this@InvestorProfile.addressLine2 = addressLine2
            this@InvestorProfile.unitNumber = unitNumber
            this@InvestorProfile.unitFloor = unitFloor
            this@InvestorProfile.district = district
            this@InvestorProfile.zipCode = zipCode
            this@InvestorProfile.areaId = areaId
            this@InvestorProfile.area = area
            this@InvestorProfile.areaCode = areaCode
            this@InvestorProfile.virtualAccountNumber = virtualAccountNumber
            this@InvestorProfile.bcaVaNumber = bcaVaNumber
            // Only the id is copied; the activationStep getter notices the mismatch and rebuilds
            // the enum on its next read.
            this@InvestorProfile.activationStepId = activationStepId
            this@InvestorProfile.needsRdnOpening = needsRdnOpening
            this@InvestorProfile.investBalance = investBalance
            this@InvestorProfile.exposurePerBorrower = exposurePerBorrower
            this@InvestorProfile.exposurePerIndustry = exposurePerIndustry
            // The same PersonalDetails instance ends up in both profiles, so a change made through
            // one is seen by the other.
            this@InvestorProfile.sgGovInfo = sgGovInfo
            this@InvestorProfile.referralCode = referralCode
            this@InvestorProfile.birthPlace = birthPlace
            this@InvestorProfile.motherMaidenName = motherMaidenName
            this@InvestorProfile.citizenshipIsSame = citizenshipIsSame
            this@InvestorProfile.citizenshipAddressLine1 = citizenshipAddressLine1
            this@InvestorProfile.citizenshipAddressLine2 = citizenshipAddressLine2
            this@InvestorProfile.citizenshipAreaId = citizenshipAreaId
            this@InvestorProfile.citizenshipArea = citizenshipArea
            this@InvestorProfile.citizenshipAreaCode = citizenshipAreaCode
            this@InvestorProfile.citizenshipUnitNumber = citizenshipUnitNumber
            this@InvestorProfile.citizenshipZipCode = citizenshipZipCode
            this@InvestorProfile.taxCardTypeId = taxCardTypeId
            this@InvestorProfile.taxCardNumber = taxCardNumber
            this@InvestorProfile.religionCode = religionCode
            this@InvestorProfile.degreeCode = degreeCode
            this@InvestorProfile.maritalStatusId = maritalStatusId
            this@InvestorProfile.bniVaNumber = bniVaNumber
        }
    }
}
