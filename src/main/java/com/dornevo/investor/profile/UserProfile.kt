/*
 * Holds one investor's onboarding answers in a single mutable object whose properties carry Gson
 * @SerializedName keys, and turns those answers into request parameter maps. Setter methods copy
 * form models (personal, residential, citizenship, bank, wealth and the RDN sections) into
 * properties, and the map builders read the properties back out under their own key names. Two of
 * the builders also write the same values into a passed InvestorProfile. ProfileStep turns the
 * stored stepV2 integer into a step and a progress figure. Call order matters in two places:
 * toRdnResidentialInfo copies the identity address fields, and toUploadRdnSAMap layers several
 * maps where the later put wins.
 */
package com.dornevo.investor.profile

import com.dornevo.investor.model.CitizenshipInfo
import com.dornevo.investor.model.BankInfo2 as BankInfo
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.InvestorProfile
import com.dornevo.investor.model.PersonalInfo2 as PersonalInfo
import com.dornevo.investor.model.RdnCompanyAddress
import com.dornevo.investor.model.RdnEcAddress
import com.dornevo.investor.model.RdnEcInfo
import com.dornevo.investor.model.RdnIdentityInfo
import com.dornevo.investor.model.RdnPersonalInfo
import com.dornevo.investor.model.RdnResidentialInfo
import com.dornevo.investor.model.RdnTax
import com.dornevo.investor.model.RdnWealthInfo
import com.dornevo.investor.model.ResidentialInfo
import com.dornevo.investor.model.WealthInfo
import com.dornevo.investor.util.formatDate
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

class UserProfile{
    companion object{
        private const val OS = "android"
    }

    /**
     * The start value -10 matches no ProfileStep value and is below STEP_UPLOAD_DOC, so
     * parseStepV2 resolves it to STEP_DONE. toUpdateStep and toRdnCompleted are the methods here
     * that replace it.
     */
    @SerializedName("stepV2") @Expose var stepV2 = -10
    /**
     * Holds the raw value of an InvestorRiskType rather than the enum itself. toSAT writes it
     * through the same value property.
     */
    @SerializedName("satType") @Expose var satType = InvestorRiskType.TYPE_CONSERVATIVE.value
    @SerializedName("fullName") @Expose var fullName: String? = null
    @SerializedName("phoneCountryCode") @Expose var phoneCountryCode: String? = null
    @SerializedName("phoneDialCode") @Expose var phoneDialCode: String? = null
    @SerializedName("phoneNumber") @Expose var phoneNumber: String? = null
    @SerializedName("email") @Expose var email: String? = null
    /**
     * Filled by toCitizenshipInfo from identityIssueDate and cleared by clearMyInfoData. None of
     * the map builders in this class sends it.
     */
    @SerializedName("identityIssueData") @Expose var identityIssueData: String? = null
    @SerializedName("identityNumber") @Expose var identityNumber: String? = null
    @SerializedName("passportNumber") @Expose var passportNumber: String? = null
    /**
     * Holds the code of a CurrencyType and defaults to the Singapore one until toCreate stores the
     * chosen country's code.
     */
    @SerializedName("countryCode") @Expose var countryCode: String = CurrencyType.TYPE_SINGAPORE.code
    /**
     * Written only by toGQ. None of the parameter maps here reads it.
     */
    @SerializedName("gqAccepted") @Expose var gqAccepted = false
    /**
     * toBankInfo fills the whole bank group. Of it, toUploadSAMap sends only the account name,
     * account number, bank name, branch and currency code; bankId, bankNameOther and bankCurrency
     * stay local.
     */
    @SerializedName("bankId") @Expose var bankId: String? = null
    @SerializedName("bankAccountName") @Expose var bankAccountName: String? = null
    @SerializedName("bankAccountNumber") @Expose var bankAccountNumber: String? = null
    @SerializedName("bankName") @Expose var bankName: String? = null
    @SerializedName("bankBranchName") @Expose var bankBranchName: String? = null
    @SerializedName("bankCurrency") @Expose var bankCurrency: String? = null
    @SerializedName("bankCurrencyCode") @Expose var bankCurrencyCode: String? = null
    @SerializedName("bankNameOther") @Expose var bankNameOther: String? = null
    /**
     * Sent as employment_status_id by every order map in toUploadSAMap. toUploadRdnSAMap replaces
     * that key with rdnEmploymentStatusId.
     */
    @SerializedName("employmentStatusId") @Expose var employmentStatusId = 0
    @SerializedName("citizenshipCountryCode") @Expose var citizenshipCountryCode: String? = null
    @SerializedName("citizenshipCountryName") @Expose var citizenshipCountryName: String? = null
    @SerializedName("residentialCountryCode") @Expose var residentialCountryCode: String? = null
    @SerializedName("residentialCountryName") @Expose var residentialCountryName: String? = null
    /**
     * This residential group feeds three builders: createResidentialAddressString joins it into
     * one line, and toUpdateProfileMap and toUpdateMyInfoMap send it field by field.
     */
    @SerializedName("address1") @Expose var address1: String? = null
    @SerializedName("address2") @Expose var address2: String? = null
    @SerializedName("unitNumber") @Expose var unitNumber: String? = null
    @SerializedName("city") @Expose var city: String? = null
    /**
     * state is sent as district by toUpdateMyInfoMap, while toUpdateProfileMap sends city as
     * district and state_id under state_id. The two builders therefore describe the district from
     * different fields.
     */
    @SerializedName("state") @Expose var state: String? = null
    @SerializedName("state_id") @Expose var state_id: Int? = null
    @SerializedName("zipCode") @Expose var zipCode: String? = null

    @SerializedName("employmentCompanyName") @Expose var employmentCompanyName: String? = null
    @SerializedName("employmentCountryCode") @Expose var employmentCountryCode: String? = null
    @SerializedName("employmentCountryName") @Expose var employmentCountryName: String? = null
    @SerializedName("employmentDuration") @Expose var employmentDuration: String? = null
    @SerializedName("employmentIncome") @Expose var employmentIncome: String? = null
    @SerializedName("employmentIncomeRange") @Expose var employmentIncomeRange: String? = null
    @SerializedName("employmentNetWorth") @Expose var employmentNetWorth: String? = null
    /**
     * Selects which order map toUploadSAMap uses. Values 1 to 4 have their own builders; the
     * default 0 and any other value fall through to toOrderFiveMap.
     */
    @SerializedName("employmentStatusOrder") @Expose var employmentStatusOrder = 0
    @SerializedName("employmentStatusString") @Expose var employmentStatusString: String? = null
    @SerializedName("jobLevel") @Expose var jobLevel: String? = null
    @SerializedName("jobCategory") @Expose var jobCategory: String? = null
    @SerializedName("businessRevenueRange") @Expose var businessRevenueRange: String? = null
    @SerializedName("businessCompanyName") @Expose var businessCompanyName: String? = null
    @SerializedName("industry") @Expose var industry: String? = null
    @SerializedName("businessCountryCode") @Expose var businessCountryCode: String? = null
    @SerializedName("businessCountryName") @Expose var businessCountryName: String? = null
    @SerializedName("businessRevenue") @Expose var businessRevenue: String? = null
    @SerializedName("businessProfit") @Expose var businessProfit: String? = null
    @SerializedName("businessNetWorth") @Expose var businessNetWorth: String? = null
    @SerializedName("businessIncome") @Expose var businessIncome: String? = null
    @SerializedName("studentUniversityName") @Expose var studentUniversityName: String? = null
    @SerializedName("studentSourceOfWealth") @Expose var studentSourceOfWealth: String? = null
    @SerializedName("studentNetWorth") @Expose var studentNetWorth: String? = null
    @SerializedName("housewifeSourceOfWealth") @Expose var housewifeSourceOfWealth: String? = null
    @SerializedName("housewifeNetWorth") @Expose var housewifeNetWorth: String? = null
    /**
     * Nullable. Only true makes the Malaysian branch of toOrderFourMap send the spouse fields;
     * null and false both send employment_employed false.
     */
    @SerializedName("housewifeSpouseEmployed") @Expose var housewifeSpouseEmployed: Boolean? = null
    @SerializedName("housewifeSpouseEmploymentCompanyName") @Expose var housewifeSpouseEmploymentCompanyName: String? = null
    @SerializedName("housewifeSpouseIndustry") @Expose var housewifeSpouseIndustry: String? = null
    @SerializedName("housewifeSpouseJobLevel") @Expose var housewifeSpouseJobLevel: String? = null

    /**
     * Same pattern as housewifeSpouseEmployed: only true makes the Malaysian branch of
     * toOrderFiveMap send the past company, category and title.
     */
    @SerializedName("retiredEmployedPast") @Expose var retiredEmployedPast: Boolean? = null
    @SerializedName("retiredCompanyNamePast") @Expose var retiredCompanyNamePast: String? = null
    @SerializedName("retiredJobCategoryPast") @Expose var retiredJobCategoryPast: String? = null
    @SerializedName("retiredJobLevelPast") @Expose var retiredJobLevelPast: String? = null
    @SerializedName("retiredSourceOfWealth") @Expose var retiredSourceOfWealth: String? = null
    @SerializedName("retiredNetWorth") @Expose var retiredNetWorth: String? = null
    @SerializedName("retiredCountryCodePast") @Expose var retiredCountryCodePast: String? = null
    @SerializedName("retiredCountryNamePast") @Expose var retiredCountryNamePast: String? = null
    @SerializedName("retiredDuration") @Expose var retiredDuration: String? = null
    @SerializedName("retiredIncome") @Expose var retiredIncome: String? = null
    @SerializedName("retiredIncomeRange") @Expose var retiredIncomeRange: String? = null

    /**
     * Sent by toUploadSAMap only when the country is Malaysia. For other countries the key is
     * absent, not null.
     */
    @SerializedName("accreditedStatus") @Expose var accreditedStatus: Int? = null
    @SerializedName("accreditedStatusString") @Expose var accreditedStatusString: String? = null
    @SerializedName("isTaxResidency") @Expose var isTaxResidency: Boolean? = null

    /**
     * The four isFrom flags (inheritance, gift, asset, others) are nullable. Every builder tests
     * them with == true, so null and false both produce a false flag, and the detail keys are then
     * left out.
     */
    @SerializedName("isFromInheritance") @Expose var isFromInheritance: Boolean? = null
    @SerializedName("inheritanceLineage") @Expose var inheritanceLineage: String? = null
    @SerializedName("inheritanceAmount") @Expose var inheritanceAmount: String? = null

    @SerializedName("isFromGift") @Expose var isFromGift: Boolean? = null
    @SerializedName("giftGiver") @Expose var giftGiver: String? = null
    @SerializedName("giftReason") @Expose var giftReason: String? = null
    @SerializedName("giftAmount") @Expose var giftAmount: String? = null

    @SerializedName("isFromAsset") @Expose var isFromAsset: Boolean? = null
    @SerializedName("assetDesc") @Expose var assetDesc: String? = null
    @SerializedName("assetValue") @Expose var assetValue: String? = null
    @SerializedName("assetValueRange") @Expose var assetValueRange: String? = null

    @SerializedName("isFromOthers") @Expose var isFromOthers: Boolean? = null
    @SerializedName("othersValue") @Expose var othersValue: String? = null
    @SerializedName("othersDesc") @Expose var othersDesc: String? = null

    /**
     * Shared by the sign-up, personal and RDN personal setters. Every profile and upload map sends
     * it as referral_remark.
     */
    @SerializedName("referralRemark") @Expose var referralRemark: String? = null

    @SerializedName("rdnMotherMaidenName") @Expose var rdnMotherMaidenName: String? = null
    @SerializedName("rdnBirthPlace") @Expose var rdnBirthPlace: String? = null
    @SerializedName("rdnReligion") @Expose var rdnReligion: String? = null
    @SerializedName("rdnReligionCode") @Expose var rdnReligionCode: String? = null
    @SerializedName("rdnEducation") @Expose var rdnEducation: String? = null
    @SerializedName("rdnEducationCode") @Expose var rdnEducationCode: String? = null
    @SerializedName("rdnMaritalStatus") @Expose var rdnMaritalStatus: String? = null
    @SerializedName("rdnMaritalStatusId") @Expose var rdnMaritalStatusId: String? = null
    /**
     * When true, toRdnResidentialInfo copies the identity address group into the residential group
     * instead of taking the residential form's own values.
     */
    @SerializedName("rdnResSameIdentity") @Expose var rdnResSameIdentity: Boolean = false

    /**
     * rdnResAddress is sent only under the key Area, and only when rdnResZipCode is null. The
     * other fields in this group go out as zip_code, area_id, area, address_1, area_code and
     * area_unit_number.
     */
    @SerializedName("rdnResAddress") @Expose var rdnResAddress: String? = null
    @SerializedName("rdnResAreaId") @Expose var rdnResAreaId: String? = null
    @SerializedName("rdnResAreaName") @Expose var rdnResAreaName: String? = null
    @SerializedName("rdnResZipCode") @Expose var rdnResZipCode: String? = null
    @SerializedName("rdnResRTRW") @Expose var rdnResRTRW: String? = null
    @SerializedName("rdnResStreetAddress") @Expose var rdnResStreetAddress: String? = null
    @SerializedName("rdnResUnitNumber") @Expose var rdnResUnitNumber: String? = null

    @SerializedName("rdnIdentityAddress") @Expose var rdnIdentityAddress: String? = null
    @SerializedName("rdnIdentityAreaId") @Expose var rdnIdentityAreaId: String? = null
    @SerializedName("rdnIdentityAreaName") @Expose var rdnIdentityAreaName: String? = null
    @SerializedName("rdnIdentityZipCode") @Expose var rdnIdentityZipCode: String? = null
    @SerializedName("rdnIdentityRTRW") @Expose var rdnIdentityRTRW: String? = null
    @SerializedName("rdnIdentityStreetAddress") @Expose var rdnIdentityStreetAddress: String? = null
    @SerializedName("rdnIdentityUnitNumber") @Expose var rdnIdentityUnitNumber: String? = null

    /**
     * Company address group for the RDN wealth step. toUploadRdnSAMap sends it as employment_* or
     * business_* keys depending on rdnEmploymentStatusOrder.
     */
    @SerializedName("rdnCompanyAddress") @Expose var rdnCompanyAddress: String? = null
    @SerializedName("rdnCompanyProvince") @Expose var rdnCompanyProvince: String? = null
    @SerializedName("rdnCompanyCity") @Expose var rdnCompanyCity: String? = null
    @SerializedName("rdnCompanyDistrict") @Expose var rdnCompanyDistrict: String? = null
    @SerializedName("rdnCompanyAreaId") @Expose var rdnCompanyAreaId: String? = null
    @SerializedName("rdnCompanyAreaName") @Expose var rdnCompanyAreaName: String? = null
    @SerializedName("rdnCompanyZipCode") @Expose var rdnCompanyZipCode: String? = null
    @SerializedName("rdnCompanyRTRW") @Expose var rdnCompanyRTRW: String? = null
    @SerializedName("rdnCompanyStreetAddress") @Expose var rdnCompanyStreetAddress: String? = null
    @SerializedName("rdnCompanyUnitNumber") @Expose var rdnCompanyUnitNumber: String? = null

    @SerializedName("rdnCompanyCountryCode") @Expose var rdnCompanyCountryCode: String? = null
    @SerializedName("rdnCompanyCountryName") @Expose var rdnCompanyCountryName: String? = null

    /**
     * Emergency-contact address group. rdnEcAddress reaches the map only under EmergencyArea, and
     * only when rdnEcZipCode is null.
     */
    @SerializedName("rdnEcAddress") @Expose var rdnEcAddress: String? = null
    @SerializedName("rdnEcAreaId") @Expose var rdnEcAreaId: String? = null
    @SerializedName("rdnEcAreaName") @Expose var rdnEcAreaName: String? = null
    @SerializedName("rdnEcZipCode") @Expose var rdnEcZipCode: String? = null
    @SerializedName("rdnEcRTRW") @Expose var rdnEcRTRW: String? = null
    @SerializedName("rdnEcStreetAddress") @Expose var rdnEcStreetAddress: String? = null
    @SerializedName("rdnEcUnitNumber") @Expose var rdnEcUnitNumber: String? = null

    @SerializedName("rdnEcCountryCode") @Expose var rdnEcCountryCode: String? = null
    @SerializedName("rdnEcCountryName") @Expose var rdnEcCountryName: String? = null

    @SerializedName("rdnEcFullname") @Expose var rdnEcFullname: String? = null
    @SerializedName("rdnEcContactCountryCode") @Expose var rdnEcContactCountryCode: String? = null
    @SerializedName("rdnEcContactDialCode") @Expose var rdnEcContactDialCode: String? = null
    @SerializedName("rdnEcContactNumber") @Expose var rdnEcContactNumber: String? = null
    @SerializedName("rdnEcRelationship") @Expose var rdnEcRelationship: String? = null

    @SerializedName("rdnBusinessCompanyName") @Expose var rdnBusinessCompanyName: String? = null
    @SerializedName("rdnBusinessIndustry") @Expose var rdnBusinessIndustry: String? = null
    @SerializedName("rdnBusinessTitle") @Expose var rdnBusinessTitle: String? = null
    @SerializedName("rdnBusinessAnnualProfit") @Expose var rdnBusinessAnnualProfit: String? = null
    @SerializedName("rdnBusinessAnnualRevenue") @Expose var rdnBusinessAnnualRevenue: String? = null

    @SerializedName("rdnEmploymentCompanyName") @Expose var rdnEmploymentCompanyName: String? = null
    @SerializedName("rdnEmploymentIndustry") @Expose var rdnEmploymentIndustry: String? = null
    @SerializedName("rdnEmploymentTitle") @Expose var rdnEmploymentTitle: String? = null
    @SerializedName("rdnEmploymentPeriod") @Expose var rdnEmploymentPeriod: String? = null
    @SerializedName("rdnEmploymentAnnualIncome") @Expose var rdnEmploymentAnnualIncome: String? = null

    /**
     * Drives toUploadRdnSAMap: 1, 2, 3, 4, 8, 9 and 10 send the employment block, 5 sends the
     * business block, and any other value, including the default 0, sends neither.
     */
    @SerializedName("rdnEmploymentStatusOrder") @Expose var rdnEmploymentStatusOrder = 0
    @SerializedName("rdnEmploymentStatusString") @Expose var rdnEmploymentStatusString: String? = null
    @SerializedName("rdnEmploymentStatusId") @Expose var rdnEmploymentStatusId: String? = null

    /**
     * Gates the tax card keys in toUpdateRdnProfileMap. While it is false, rdnTaxNumber and
     * rdnTaxTypeId are kept but not sent.
     */
    @SerializedName("rdnTaxpayer") @Expose var rdnTaxpayer: Boolean = false
    @SerializedName("rdnTaxNumber") @Expose var rdnTaxNumber: String? = null
    @SerializedName("rdnTaxType") @Expose var rdnTaxType: String? = null
    @SerializedName("rdnTaxTypeCode") @Expose var rdnTaxTypeCode: String? = null
    @SerializedName("rdnTaxTypeId") @Expose var rdnTaxTypeId: String? = null

    @SerializedName("genderId") @Expose var genderId: Int? = null
    @SerializedName("dob") @Expose var dob: String? = null
    @SerializedName("isPR") @Expose var isPR: Boolean? = null
    @SerializedName("termsAcceptedAt") @Expose var termsAcceptedAt: String? = null
    /**
     * Stays null until toRDA runs. toUploadSAMap sends whatever it holds as
     * risk_disclosure_agreement_accepted_at.
     */
    @SerializedName("rdaAcceptedAt") @Expose var rdaAcceptedAt: Long? = null
    @SerializedName("passportExpiry") @Expose var passportExpiry: String? = null
    @SerializedName("howDidYouFindUs") @Expose var howDidYouFindUs: String? = null
    @SerializedName("howDidYouFindUsDetail") @Expose var howDidYouFindUsDetail: String? = null

    var hasRegistration:Boolean = false

    /**
     * Loads values from a server-side InvestorProfile back into this object, mostly into the RDN
     * residential, identity and tax fields. Those are the fields toUpdateRdnProfileMap later
     * sends, so a round trip re-sends what was loaded. Fields that InvestorProfile does not supply
     * here, such as phone, email and bank, keep their current values.
     */
    fun copy(userMe: InvestorProfile){
        this.fullName = userMe.fullname
        this.dob = userMe.birthDate
        this.genderId = userMe.genderId
        this.citizenshipCountryCode = userMe.citizenshipCountryCode
        this.rdnMotherMaidenName = userMe.motherMaidenName
        this.rdnBirthPlace = userMe.birthPlace
        this.rdnReligionCode = userMe.religionCode
        this.rdnMaritalStatusId = userMe.maritalStatusId
        this.rdnEducationCode = userMe.degreeCode
        this.referralRemark = userMe.referralCode

        this.identityNumber = userMe.icNumber
        this.rdnResZipCode = userMe.zipCode
        this.rdnResRTRW = userMe.areaCode
        this.rdnResAreaId = userMe.areaId
        this.rdnResAreaName = userMe.area
        this.rdnResStreetAddress = userMe.addressLine1
        this.rdnResUnitNumber = userMe.unitNumber

        // The source is nullable, and a missing value is read as false, so the residential address
        // is treated as separate from the identity address.
        this.rdnResSameIdentity = userMe.citizenshipIsSame ?: false
        this.rdnIdentityZipCode = userMe.citizenshipZipCode
        this.rdnIdentityAreaId = userMe.citizenshipAreaId
        this.rdnIdentityAreaName = userMe.citizenshipArea
        this.rdnIdentityRTRW = userMe.citizenshipAreaCode
        this.rdnIdentityStreetAddress = userMe.citizenshipAddressLine1
        this.rdnIdentityUnitNumber = userMe.citizenshipUnitNumber

        this.rdnTaxNumber = userMe.taxCardNumber
        this.rdnTaxTypeId = userMe.taxCardTypeId
    }

    /**
     * Nulls the personal, residential and identity fields so they can be entered again. Phone,
     * email, bank, wealth, step and all RDN fields are left untouched.
     */
    fun clearMyInfoData() {
        fullName = null
        dob = null
        genderId = null
        citizenshipCountryCode = null
        citizenshipCountryName = null
        residentialCountryCode = null
        residentialCountryName = null
        zipCode = null
        address1 = null
        address2 = null
        unitNumber = null
        identityNumber = null
        passportNumber = null
        passportExpiry = null
        identityIssueData = null
        isPR = null
    }

    /**
     * Each entry carries the integer stored in stepV2. Values 0 to 13 and 40 to 42 name single
     * screens, while STEP_RDN (-1) is what parseStepV2 returns for the values in between.
     */
    enum class ProfileStep(val value: Int) {
        STEP_DONE(0),
        STEP_PERSONAL(1),
        STEP_OTP(2),
        STEP_GQ(3),
        STEP_SAT(4),
        STEP_RESIDENTIAL(5),
        STEP_CITIZENSHIP(6),
        STEP_BANK(7),
        STEP_WEALTH_ONE(8),
        STEP_WEALTH_TWO(9),
        STEP_RDA_MY(10),
        STEP_PA_MY(11),
        STEP_EMAIL_VERIFICATION(12),
        STEP_UPLOAD_DOC(13),
        STEP_RDA_SG(40),
        STEP_PA_SG(41),
        STEP_MY_INFO_RESIDENTIAL(42),
        STEP_RDN(-1);

        companion object{
            // Values between STEP_UPLOAD_DOC and STEP_RDA_SG belong to the RDN flow
            fun parseStepV2(stepValue: Int): ProfileStep{
                // The value is first classified by range, then matched exactly. For example, 20
                // sits between 13 and 40 and becomes STEP_RDN without a lookup, while 7 is in
                // range and matches STEP_BANK. Since -1 is also in the non-RDN range, it reaches
                // STEP_RDN through the loop instead.
                val noRDN = stepValue <= STEP_UPLOAD_DOC.value || stepValue >= STEP_RDA_SG.value
                var result: ProfileStep? = null
                if(noRDN){
                    for (currentStep in ProfileStep.values()){
                        if(stepValue == currentStep.value){
                            result = currentStep
                            break
                        }
                    }
                } else {
                    result = STEP_RDN
                }
                // An in-range value with no matching entry falls back to STEP_DONE. Both the
                // default -10 and 50 end here.
                return result ?: STEP_DONE
            }

            /**
             * Returns a position in the onboarding for a progress bar, to be divided by
             * getMaxProgress. Singapore reorders the steps: STEP_GQ (value 3) reports 6.0 and
             * STEP_EMAIL_VERIFICATION (value 12) reports 1.0. Other countries report the step's
             * own value, so STEP_GQ there gives 3.0. STEP_RDA_SG and STEP_PA_SG give 14.0 and 15.0
             * for every country.
             */
            fun getProgress(saStepV2: ProfileStep, countryType: CurrencyType): Double {
                var progress = 0.0
                when (countryType) {
                    CurrencyType.TYPE_SINGAPORE -> when (saStepV2) {
                        STEP_EMAIL_VERIFICATION -> progress = 1.0
                        STEP_PERSONAL -> progress = 2.0
                        STEP_RESIDENTIAL -> progress = 3.0
                        // The extra residential screen sits halfway between residential (3.0) and
                        // citizenship (4.0), so it reports 3.5 without shifting the later steps.
                        STEP_MY_INFO_RESIDENTIAL -> progress = 3.5
                        STEP_CITIZENSHIP -> progress = 4.0
                        STEP_UPLOAD_DOC -> progress = 5.0
                        STEP_GQ -> progress = 6.0
                        STEP_SAT -> progress = 7.0
                        STEP_BANK -> progress = 8.0
                        STEP_WEALTH_ONE -> progress = 9.0
                        STEP_WEALTH_TWO -> progress = 10.0
                        STEP_RDA_SG -> progress = 14.0
                        STEP_PA_SG -> progress = 15.0
                        else -> progress = saStepV2.value.toDouble()
                    }
                    else -> when (saStepV2) {
                        // Outside Singapore only the two Singapore agreement steps are remapped.
                        // For example, STEP_PA_MY reports its raw 11.0 against Malaysia's maximum
                        // of 13.0.
                        STEP_RDA_SG -> progress = 14.0
                        STEP_PA_SG -> progress = 15.0
                        else -> progress = saStepV2.value.toDouble()
                    }
                }
                return progress
            }

            /**
             * Denominator for getProgress. Countries other than Malaysia and Singapore get 0.0, so
             * callers dividing by it must handle zero.
             */
            fun getMaxProgress(countryType: CurrencyType): Double{
                return when (countryType) {
                    CurrencyType.TYPE_MALAYSIA -> 13.0
                    CurrencyType.TYPE_SINGAPORE -> 15.0
                    else -> 0.0
                }
            }
        }
    }

    /**
     * Builds the parameter map for the investor upload. It starts with the employment keys from
     * the order map chosen by employmentStatusOrder, then adds the four wealth-source blocks, then
     * the identity, contact, bank, terms and acceptance keys. The order maps do not produce any of
     * the later keys, so nothing here overwrites them. toUploadRdnSAMap reuses this map and
     * overrides parts of it.
     */
    fun toUploadSAMap(countryType: CurrencyType):Map<String,Any?> {
        val params = HashMap<String, Any?>()
        // For example, order 2 picks toOrderTwoMap, which sends from_business true. Order 0 or 7
        // goes to toOrderFiveMap, which for Singapore and Indonesia sends all three from_* flags
        // false.
        when(employmentStatusOrder) {
            1 -> { params.putAll(toOrderOneMap(countryType))}
            2 -> { params.putAll(toOrderTwoMap(countryType))}
            3 -> { params.putAll(toOrderThreeMap(countryType))}
            4 -> { params.putAll(toOrderFourMap(countryType))}
            else -> {params.putAll(toOrderFiveMap(countryType))}
        }

        // Each block sends its flag explicitly in both cases, so the receiving side always gets a
        // boolean. The detail values go out only when the flag is exactly true.
        if (isFromAsset == true) {
            params["from_asset"] = true
            params["asset_description"] = assetDesc
            params["asset_value"] = assetValue
            params["asset_value_range"] = assetValueRange
        } else {
            params["from_asset"] = false
        }

        if (isFromGift == true) {
            params["from_gift"] = true
            params["gift_giver"] = giftGiver
            params["gift_reason"] = giftReason
            params["gift_amount"] = giftAmount
        } else {
            params["from_gift"] = false
        }

        if (isFromInheritance == true) {
            params["from_inheritance"] = true
            params["inheritance_lineage"] = inheritanceLineage
            params["inheritance_amount"] = inheritanceAmount
        } else {
            params["from_inheritance"] = false
        }

        if (isFromOthers == true) {
            params["from_others"] = true
            params["others_description"] = othersDesc
            params["others_value"] = othersValue
        } else {
            params["from_others"] = false
        }

        params["fullname"] = fullName
        params["email"] = email
        // The passport number stands in only when identityNumber is null. An empty identity number
        // is still sent as it is.
        params["identity_number"] = identityNumber ?: passportNumber
        params["birth_date"] = dob
        // Plain string concatenation of the dial code and the number, with no separator, for
        // example "+65" and "81234567" give "+6581234567".
        params["mobile_phone_number"] = phoneDialCode + phoneNumber
        params["referral_remark"] = referralRemark
        params["citizenship_nationality"] = citizenshipCountryCode
        // Sends the residential fields joined into one space-separated line, skipping blanks.
        // business_address is always an empty string.
        params["residential_address"] = createResidentialAddressString()
        params["business_address"] = ""
        // The remittance and designated accounts are both filled from the same single bank entry,
        // so the two key groups always carry identical values.
        params["remittance_bank_account_name"] = bankAccountName
        params["remittance_bank_account_number"] = bankAccountNumber
        params["remittance_bank_name"] = bankName
        params["remittance_bank_branch"] = bankBranchName
        params["remittance_bank_currency"] = bankCurrencyCode
        params["designated_bank_account_name"] = bankAccountName
        params["designated_bank_account_number"] = bankAccountNumber
        params["designated_bank_name"] = bankName
        params["designated_bank_branch"] = bankBranchName
        params["designated_bank_currency"] = bankCurrencyCode
        // This if has no braces and covers only the next line. tax_residency and everything after
        // it are sent for every country.
        if(countryType == CurrencyType.TYPE_MALAYSIA)
            params["accredited_status"] = accreditedStatus
        params["tax_residency"] = isTaxResidency
        // The term and agreement flags are constant true. Acceptance is recorded only by the
        // timestamps, which stay null if toPA or toRDA was never called.
        params["term1"] = true
        params["term2"] = true
        params["term3"] = true
        params["term4"] = true
        params["term5"] = true
        params["term6"] = true
        params["risk_disclosure_agreement_accepted"] = true
        params["risk_disclosure_agreement_accepted_at"] = rdaAcceptedAt
        params["term_accepted_at"] = termsAcceptedAt
        return params
    }

    /**
     * Employed case. It always sends from_employment true, the status id, company name, category
     * and income, and then adds country-specific keys. Indonesia and Singapore add a country of
     * operation and period, and Malaysia adds title and net worth.
     */
    private fun toOrderOneMap(countryType: CurrencyType): Map<String,Any?> {
        val params = HashMap<String, Any?>()
        params["from_employment"] = true
        params["from_business"] = false
        params["from_student"] = false
        params["employment_status_id"] = employmentStatusId
        params["employment_company_name"] = employmentCompanyName
        params["employment_job_category"] = jobCategory
        params["employment_annual_income"] = employmentIncome
        params["employment_annual_income_range"] = employmentIncomeRange
        when(countryType) {
            CurrencyType.TYPE_INDONESIA -> {
                params["employment_country_of_operation"] = businessCountryName
                params["employment_period"] = employmentDuration
            }
            CurrencyType.TYPE_SINGAPORE -> {
                params["employment_country_of_operation"] = employmentCountryCode
                params["employment_title"] = jobLevel
                params["employment_period"] = employmentDuration
            }
            CurrencyType.TYPE_MALAYSIA -> {
                params["employment_title"] = jobLevel
                params["employment_net_worth_amount"] = employmentNetWorth
            }
        }
        return params
    }

    /**
     * Business owner case. It always sends from_business true, the industry as
     * business_job_category and the revenue range. Malaysia sends its own fields under the shared
     * names: businessNetWorth goes out as business_annual_profit and businessIncome as
     * business_annual_revenue.
     */
    private fun toOrderTwoMap(countryType: CurrencyType): Map<String,Any?> {
        val params = HashMap<String, Any?>()
        params["from_employment"] = false
        params["from_business"] = true
        params["from_student"] = false
        params["employment_status_id"] = employmentStatusId
        params["business_job_category"] = industry
        params["business_annual_revenue_range"] = businessRevenueRange
        when(countryType) {
            CurrencyType.TYPE_INDONESIA -> {
                params["business_country_of_operation"] = businessCountryName
                params["business_annual_profit"] = businessProfit
                params["business_annual_revenue"] = businessRevenue
            }
            CurrencyType.TYPE_SINGAPORE -> {
                params["business_country_of_operation"] = businessCountryName
                params["business_annual_profit"] = businessProfit
                params["business_annual_revenue"] = businessRevenue
            }
            CurrencyType.TYPE_MALAYSIA -> {
                params["business_company_name"] = businessCompanyName
                params["business_title"] = jobLevel
                params["business_annual_profit"] = businessNetWorth
                params["business_annual_revenue"] = businessIncome
            }
        }
        return params
    }

    /**
     * Only from_business false and the status id are common to all countries. Which source flag
     * becomes true depends on the country: Indonesia and Singapore mark employment, with Singapore
     * filling the employment keys from the retired* past-job fields, while Malaysia marks student
     * and sends the student fields.
     */
    private fun toOrderThreeMap(countryType: CurrencyType): Map<String,Any?> {
        val params = HashMap<String, Any?>()
        params["from_business"] = false
        params["employment_status_id"] = employmentStatusId
        when(countryType) {
            CurrencyType.TYPE_INDONESIA -> {
                params["from_student"] = false
                params["from_employment"] = true
            }
            CurrencyType.TYPE_SINGAPORE -> {
                params["from_student"] = false
                params["from_employment"] = true
                params["employment_job_category"] = retiredJobCategoryPast
                params["employment_company_name"] =  retiredCompanyNamePast
                params["employment_country_of_operation"] = retiredCountryCodePast
                params["employment_title"] = retiredJobLevelPast
                params["employment_period"] = retiredDuration
                params["employment_annual_income"] = retiredIncome
                params["employment_annual_income_range"] = retiredIncomeRange
            }
            CurrencyType.TYPE_MALAYSIA -> {
                params["from_student"] = true
                params["from_employment"] = false
                params["student_institution"] = studentUniversityName
                params["student_source_of_net_worth_amount"] = studentSourceOfWealth
                params["student_net_worth_amount"] = studentNetWorth
            }
        }
        return params
    }

    /**
     * Always sends from_employment true. Indonesia and Singapore fill the employment keys from the
     * retired* past-job fields, and only Singapore adds company name and title. Malaysia instead
     * describes the spouse, using employment_employed as the switch for the spouse details.
     */
    private fun toOrderFourMap(countryType: CurrencyType): Map<String,Any?> {
        val params = HashMap<String, Any?>()
        params["from_employment"] = true
        params["from_business"] = false
        params["from_student"] = false
        params["employment_status_id"] = employmentStatusId
        when(countryType) {
            CurrencyType.TYPE_INDONESIA -> {
                params["employment_job_category"] = retiredJobCategoryPast
                params["employment_country_of_operation"] = retiredCountryCodePast
                params["employment_period"] = retiredDuration
                params["employment_annual_income"] = retiredIncome
                params["employment_annual_income_range"] = retiredIncomeRange
            }
            CurrencyType.TYPE_SINGAPORE -> {
                params["employment_job_category"] = retiredJobCategoryPast
                params["employment_company_name"] = retiredCompanyNamePast
                params["employment_country_of_operation"] = retiredCountryCodePast
                params["employment_title"] = retiredJobLevelPast
                params["employment_period"] = retiredDuration
                params["employment_annual_income"] = retiredIncome
                params["employment_annual_income_range"] = retiredIncomeRange
            }
            CurrencyType.TYPE_MALAYSIA -> {
                if(housewifeSpouseEmployed == true) {
                    params["employment_employed"] = true
                    params["employment_job_category"] = housewifeSpouseIndustry
                    params["employment_company_name"] = housewifeSpouseEmploymentCompanyName
                    params["employment_title"] = housewifeSpouseJobLevel
                } else {
                    params["employment_employed"] = false
                }
                params["employment_source_of_net_worth_amount"] = housewifeSourceOfWealth
                params["employment_net_worth_amount"] = housewifeNetWorth
            }
        }
        return params
    }

    /**
     * Fallback for every order outside 1 to 4. For Indonesia and Singapore it sends only the flags
     * and status id. Malaysia sends the retirement net worth and source, plus past job details
     * when retiredEmployedPast is true. Malaysia's branch sets neither from_student nor
     * from_employment.
     */
    private fun toOrderFiveMap(countryType: CurrencyType): Map<String,Any?> {
        val params = HashMap<String, Any?>()
        params["from_business"] = false
        params["employment_status_id"] = employmentStatusId
        when(countryType) {
            CurrencyType.TYPE_INDONESIA -> {
                params["from_student"] = false
                params["from_employment"] = false
            }
            CurrencyType.TYPE_SINGAPORE -> {
                params["from_student"] = false
                params["from_employment"] = false
            }
            CurrencyType.TYPE_MALAYSIA -> {
                if(retiredEmployedPast == true) {
                    params["employment_employed"] = true
                    params["employment_company_name"] = retiredCompanyNamePast
                    params["employment_job_category"] = retiredJobCategoryPast
                    params["employment_title"] = retiredJobLevelPast
                } else {
                    params["employment_employed"] = false
                }
                params["employment_source_of_net_worth_amount"] = retiredSourceOfWealth
                params["employment_net_worth_amount"] = retiredNetWorth
            }
        }
        return params
    }

    /**
     * Joins the non-blank parts in a fixed order with single spaces, without a leading space. For
     * example, unitNumber "A", address1 "B", city "  " and zipCode "C" give "A B C", and all-blank
     * input gives "".
     */
    fun createResidentialAddressString(): String {
        var result = ""
        listOf(this.unitNumber, this.address1, this.address2, this.city, this.state, this.zipCode, this.residentialCountryName).forEach {
            if(!it.isNullOrBlank()) {
                result += if(result.isNotEmpty()) " $it" else it
            }
        }
        return result
    }

    /**
     * Always sends the phone number. The residential keys are added only when residentialSame is
     * exactly true, so null behaves like false. unit_number and unit_floor both carry unitNumber.
     */
    fun toUpdateMyInfoMap(residentialSame: Boolean?) : Map<String, Any?> {
        val params = HashMap<String, Any?>()

        params["mobile_phone_number"] = phoneDialCode + phoneNumber
        if(residentialSame == true) {
            params["residential_country_code"] = residentialCountryCode
            params["address_1"] = address1
            params["address_2"] = address2
            params["district"] = state
            params["unit_number"] = unitNumber
            params["unit_floor"] = unitNumber
            params["zip_code"] = zipCode
        }
        return params
    }

    /**
     * Builds the profile update map and, as a side effect, writes each sent value into the passed
     * InvestorProfile. The caller's object therefore matches the request before any response
     * arrives. toUploadRdnSAMap relies on that mutation being done by this call.
     */
    fun toUpdateProfileMap(user: InvestorProfile, countryType: CurrencyType, residentialSame: Boolean = false): Map<String, Any?> {
        val params = HashMap<String, Any?>()

        params["fullname"] = fullName
        user.fullname = fullName

        params["gender_id"] = genderId
        user.genderId = genderId

        params["birth_date"] = dob
        user.birthDate = dob

        // Unlike toUploadSAMap, the phone is sent only when both parts are non-null. Otherwise the
        // key is absent and the user's number is kept.
        if (phoneDialCode != null && phoneNumber != null) {
            params["mobile_phone_number"] = phoneDialCode + phoneNumber
            user.mobilePhoneNumber = phoneDialCode + phoneNumber
        }

        params["referral_remark"] = referralRemark
        user.referralRemark = referralRemark

        params["citizenship_permanent_resident"] = isPR
        user.citizenshipPermanentResident = isPR

        // The when chooses one code when an identity number is present and another when it is null
        // or empty, which implies a passport. For example, Malaysia with an empty identityNumber
        // sends "10", and with a number sends "7".
        params["ic_type_id"] = when(countryType) {
            CurrencyType.TYPE_SINGAPORE -> { if(identityNumber.isNullOrEmpty()) "2" else "1" }
            CurrencyType.TYPE_MALAYSIA -> { if(identityNumber.isNullOrEmpty()) "10" else "7" }
            CurrencyType.TYPE_INDONESIA -> { if(identityNumber.isNullOrEmpty()) "6" else "3" }
        }
        // The when branches produce only strings, so this cast reads back the value just stored.
        user.icTypeId = params["ic_type_id"] as String

        params["ic_number"] = identityNumber
        user.icNumber = identityNumber

        params["passport_number"] = passportNumber
        user.passportNumber = passportNumber

        params["passport_expiry_date"] = passportExpiry
        user.passportExpiryDate = passportExpiry

        // With residentialSame true, both country codes are left out of the request, yet the user
        // object below is still updated. When residentialCountryCode is null, the residential key
        // falls back to the citizenship code.
        if(!residentialSame) {
            params["citizenship_country_code"] = citizenshipCountryCode
            params["residential_country_code"] = residentialCountryCode?:citizenshipCountryCode
        }
        user.citizenshipCountryCode = citizenshipCountryCode
        user.residentialCountryId = residentialCountryCode

        params["address_1"] = address1
        user.addressLine1 = address1

        params["address_2"] = address2
        user.addressLine2 = address2

        params["unit_number"] = unitNumber
        user.unitNumber = unitNumber

        // The city is sent under district, and the user's district field receives it as well.
        params["district"] = city
        user.district = city

        params["state_id"] = state_id
        user.stateId = state_id

        params["zip_code"] = zipCode
        user.zipCode = zipCode

        return params
    }

    /**
     * Starts from the full toUpdateProfileMap result, which also updates the user, and then
     * overwrites shared keys with RDN values. For example, zip_code and address_1 end up as
     * rdnResZipCode and rdnResStreetAddress rather than zipCode and address1. The user object
     * keeps the values toUpdateProfileMap wrote.
     */
    fun toUpdateRdnProfileMap(user: InvestorProfile, countryType: CurrencyType): Map<String,Any?> {
        val params = HashMap<String, Any?>()
        // The residentialSame default of false means both country codes are always present at this
        // point.
        params.putAll(toUpdateProfileMap(user, countryType))

        params["fullname"] = fullName
        params["birth_date"] = dob
        params["gender_id"] = genderId
        params["mobile_phone_number"] = phoneDialCode + phoneNumber
        params["referral_remark"] = referralRemark

        params["mother_maiden_name"] = rdnMotherMaidenName
        params["birth_place"] = rdnBirthPlace
        params["religion_code"] = rdnReligionCode
        params["marital_status_id"] = rdnMaritalStatusId
        params["degree_code"] = rdnEducationCode

        // The when in toUpdateProfileMap is bypassed here: this uses the same code pair as its
        // Indonesia branch for any countryType passed in.
        params["ic_type_id"] = if(identityNumber.isNullOrEmpty()) "6" else "3"
        params["ic_number"] = identityNumber
        params["passport_number"] = passportNumber
        params["passport_expiry_date"] = passportExpiry

        params["zip_code"] = rdnResZipCode
        params["area_id"] = rdnResAreaId
        params["area"] = rdnResAreaName
        params["address_1"] = rdnResStreetAddress
        params["area_code"] = rdnResRTRW
        params["area_unit_number"] = rdnResUnitNumber
        // Area with a capital A is added only when there is no zip code, and then carries the
        // free-text residential address in place of the structured fields.
        if(rdnResZipCode == null) params["Area"] = rdnResAddress

        // Sent unconditionally here, so the residentialSame rule in toUpdateProfileMap has no
        // effect on this key in the RDN map.
        params["citizenship_country_code"] = citizenshipCountryCode
        params["citizenship_zip_code"] = rdnIdentityZipCode
        params["citizenship_area_id"] = rdnIdentityAreaId
        params["citizenship_area"] = rdnIdentityAreaName
        params["citizenship_address_1"] = rdnIdentityStreetAddress
        params["citizenship_area_code"] = rdnIdentityRTRW
        params["citizenship_unit_number"] = rdnIdentityUnitNumber

        params["emergency_fullname"] = rdnEcFullname
        // The dial code and number are joined with no separator, in the same way as the investor's
        // own phone.
        params["emergency_phone_number"] = rdnEcContactDialCode + rdnEcContactNumber
        params["emergency_relationship"] = rdnEcRelationship
        params["emergency_country_code"] = rdnEcCountryCode
        params["emergency_zip_code"] = rdnEcZipCode
        params["emergency_area_id"] = rdnEcAreaId
        params["emergency_area"] = rdnEcAreaName
        params["emergency_area_code"] = rdnEcRTRW
        params["emergency_address_1"] = rdnEcStreetAddress
        params["emergency_unit_number"] = rdnEcUnitNumber
        // Same rule as Area above, under its own key, for the emergency contact.
        if(rdnEcZipCode == null) params["EmergencyArea"] = rdnEcAddress

        // The tax card keys are added only for taxpayers. Otherwise any stored number and type
        // stay out of the request.
        if(rdnTaxpayer)  {
            params["tax_card_number"] = rdnTaxNumber
            params["tax_card_type_id"] = rdnTaxTypeId
        }
        return params
    }

    /**
     * Builds the combined RDN upload map in layers, where each later put replaces an earlier key
     * of the same name. The layers are: the user's current fields, then toUpdateRdnProfileMap,
     * then toUploadSAMap, then the RDN employment and business blocks, then the wealth-source
     * blocks. Keys set by an earlier layer and not repeated later, such as residential_country_id
     * or employment_* keys from toUploadSAMap, stay in the result.
     */
    fun toUploadRdnSAMap(user: InvestorProfile, countryType: CurrencyType): Map<String, Any?> {
        val params = HashMap<String, Any?>()

        // These reads happen before toUpdateRdnProfileMap writes into the user. They therefore
        // reflect the user as passed in, and most are then overwritten by the later layers.
        params["fullname"] = user.fullname
        params["gender_id"] = user.genderId
        params["birth_date"] = user.birthDate
        params["mobile_phone_number"] = user.mobilePhoneNumber
        params["referral_remark"] = user.referralRemark
        params["citizenship_country_code"] = user.citizenshipCountryCode
        params["citizenship_permanent_resident"] = user.citizenshipPermanentResident
        params["ic_type_id"] = user.icTypeId
        params["ic_number"] = user.icNumber
        params["passport_number"] = user.passportNumber
        params["passport_expiry_date"] = user.passportExpiryDate
        params["residential_country_id"] = user.residentialCountryId
        params["address_1"] = user.addressLine1
        params["address_2"] = user.addressLine2
        params["unit_number"] = user.unitNumber
        params["district"] = user.district
        params["state_id"] = user.stateId
        params["zip_code"] = user.zipCode
        // toUploadSAMap runs after the RDN profile map, so its fullname, birth_date,
        // mobile_phone_number and referral_remark take precedence.
        params.putAll(toUpdateRdnProfileMap(user, countryType))
        params.putAll(toUploadSAMap(countryType))

        // Replaces the non-RDN employmentStatusId sent by toUploadSAMap with the RDN status id,
        // which is a string.
        params["employment_status_id"] = rdnEmploymentStatusId

        // For example, order 9 sends the RDN employment fields with from_employment true. Order 5
        // lands in else with from_employment false and is picked up by the business block below.
        when(rdnEmploymentStatusOrder) {
            1,2,3,4,8,9,10 -> {
                params["from_employment"] = true
                params["employment_company_name"] = rdnEmploymentCompanyName
                params["employment_job_category"] = rdnEmploymentIndustry
                params["employment_address_1"] = rdnCompanyStreetAddress
                params["employment_address_2"] = rdnCompanyUnitNumber
                params["employment_country_of_operation"] = rdnCompanyCountryCode
                // The province, city, district, area and zip keys are added only when a zip code
                // exists. Without one, the free-text company address goes out as company_area
                // instead.
                if(rdnCompanyZipCode != null) {
                    params["employment_province"] = rdnCompanyProvince
                    params["employment_city"] = rdnCompanyCity
                    params["employment_district"] = rdnCompanyDistrict
                    params["employment_area"] = rdnCompanyAreaName
                    params["employment_zip_code"] = rdnCompanyZipCode
                }
                params["employment_area_code"] = rdnCompanyRTRW
                params["employment_industry"] = rdnEmploymentIndustry
                params["employment_title"] = rdnEmploymentTitle
                params["employment_period"] = rdnEmploymentPeriod
                params["employment_annual_income"] = rdnEmploymentAnnualIncome
            }
            else -> params["from_employment"] = false
        }

        // Only order 5 counts as business. It reuses the same company address fields as the
        // employment block, but under business_* keys.
        if(rdnEmploymentStatusOrder == 5) {
            params["from_business"] = true
            params["business_company_name"] = rdnBusinessCompanyName
            params["business_address_1"] = rdnCompanyStreetAddress
            params["business_address_2"] = rdnCompanyUnitNumber
            params["business_country_of_operation"] = rdnCompanyCountryCode
            if(rdnCompanyZipCode != null) {
                params["business_province"] = rdnCompanyProvince
                params["business_city"] = rdnCompanyCity
                params["business_district"] = rdnCompanyDistrict
                params["business_area"] = rdnCompanyAreaName
                params["business_zip_code"] = rdnCompanyZipCode
            }
            params["business_area_code"] = rdnCompanyRTRW
            params["business_industry"] = rdnBusinessIndustry
            params["business_title"] = rdnBusinessTitle
            params["business_annual_profit"] = rdnBusinessAnnualProfit
            params["business_annual_revenue"] = rdnBusinessAnnualRevenue
        } else {
            params["from_business"] = false
        }

        if(rdnCompanyZipCode == null) params["company_area"] = rdnCompanyAddress

        // Overrides whatever the toUploadSAMap order map sent, so the RDN upload never reports a
        // student source.
        params["from_student"] = false

        // These blocks repeat the ones in toUploadSAMap without the asset value range. If the
        // asset flag is true, the asset_value_range key from that earlier layer stays in the map.
        if(isFromAsset == true) {
            params["from_asset"] = true
            params["asset_description"] = assetDesc
            params["asset_value"] = assetValue
        } else {
            params["from_asset"] = false
        }

        if(isFromGift == true) {
            params["from_gift"] = true
            params["gift_giver"] = giftGiver
            params["gift_reason"] = giftReason
            params["gift_amount"] = giftAmount
        } else {
            params["from_gift"] = false
        }

        if(isFromInheritance == true) {
            params["from_inheritance"] = true
            params["inheritance_lineage"] = inheritanceLineage
            params["inheritance_amount"] = inheritanceAmount
        } else {
            params["from_inheritance"] = false
        }

        if(isFromOthers == true) {
            params["from_others"] = true
            params["others_description"] = othersDesc
            params["others_value"] = othersValue
        } else {
            params["from_others"] = false
        }

        return params
    }

    /**
     * Stores the raw step value with no range check. Reading it back through parseStepV2 turns
     * values from 14 to 39 into STEP_RDN.
     */
    fun toUpdateStep(stepV2: Int) {
        this.stepV2 = stepV2
    }

    /**
     * Replaces all five fields even when the source values are null, so a passport-only entry
     * clears any earlier identity number.
     */
    fun toCitizenshipInfo(citizenshipInfo: CitizenshipInfo) {
        this.identityNumber = citizenshipInfo.identityNumber
        this.passportNumber = citizenshipInfo.passportNumber
        this.passportExpiry = citizenshipInfo.passportExpiry
        this.identityIssueData = citizenshipInfo.identityIssueDate
        this.isPR = citizenshipInfo.pr
    }

    /**
     * Copies every bank field from the form model, replacing the previous values including with
     * nulls.
     */
    fun toBankInfo(bankInfo: BankInfo){
        this.bankAccountName = bankInfo.bankAccountName
        this.bankAccountNumber = bankInfo.bankAccountNumber
        this.bankName = bankInfo.bankName
        this.bankNameOther = bankInfo.bankNameOther
        this.bankId = bankInfo.bankId
        this.bankBranchName = bankInfo.bankBranchName
        this.bankCurrency = bankInfo.bankCurrency
        this.bankCurrencyCode = bankInfo.bankCurrencyCode
    }

    fun toGQ(gqAccepted: Boolean) {
        this.gqAccepted = gqAccepted
    }

    /**
     * The gender id depends on the country because getCodeFor maps the same gender type to a
     * per-country code. A null genderType stores null. The phone and referral fields are shared
     * with toSignUpInfo and toRdnPersonalInfo, so the last call wins.
     */
    fun toPersonalInfo(personalInfo: PersonalInfo, countryType: CurrencyType, setStep: Boolean){
        this.fullName = personalInfo.fullName
        this.dob = personalInfo.dob
        this.genderId = personalInfo.genderType?.getCodeFor(countryType)
        this.citizenshipCountryName = personalInfo.citizenshipCountryName
        this.citizenshipCountryCode = personalInfo.citizenshipCountryCode
        this.phoneCountryCode = personalInfo.phoneCountryCode
        this.phoneDialCode = personalInfo.phoneDialCode
        this.phoneNumber = personalInfo.phoneNumber
        this.referralRemark = personalInfo.referralRemark
    }
    /**
     * Touches only the phone, referral and discovery fields. Name, birth date and citizenship are
     * left for toPersonalInfo.
     */
    fun toSignUpInfo(personalInfo: PersonalInfo){
        this.phoneCountryCode = personalInfo.phoneCountryCode
        this.phoneDialCode = personalInfo.phoneDialCode
        this.phoneNumber = personalInfo.phoneNumber
        this.referralRemark = personalInfo.referralRemark
        this.howDidYouFindUs = personalInfo.howDidYouFindUs
        this.howDidYouFindUsDetail = personalInfo.howDidYouFindUsDetail
    }
    fun toSAT(satType: InvestorRiskType) {
        this.satType = satType.value
    }
    /**
     * Stores the country's code in countryCode, replacing the Singapore default.
     */
    fun toCreate(countryType: CurrencyType){
        this.countryCode = countryType.code
    }
    /**
     * The terms acceptance time is the current time rendered as a string by formatDate, and
     * toUploadSAMap sends it as term_accepted_at.
     */
    fun toPA(){
        termsAcceptedAt = formatDate(Date())
    }
    // Acceptance time in epoch seconds
    fun toRDA() {
        // Integer division drops the milliseconds, so 5_999 ms becomes 5.
        rdaAcceptedAt = System.currentTimeMillis() / 1000
    }
    /**
     * Replaces the whole residential group, state_id included. Blank values are later skipped by
     * createResidentialAddressString but still sent as they are by the map builders.
     */
    fun toResidentialInfo(residentialInfo: ResidentialInfo){
        this.unitNumber = residentialInfo.unitNumber
        this.address1 = residentialInfo.address1
        this.address2 = residentialInfo.address2
        this.city = residentialInfo.city
        this.state = residentialInfo.state
        this.state_id = residentialInfo.state_id
        this.residentialCountryName = residentialInfo.residentialCountryName
        this.residentialCountryCode = residentialInfo.residentialCountryCode
        this.zipCode = residentialInfo.zipCode
    }

    /**
     * Meant to be called twice. With includeStatus true it takes the status, the source-of-wealth
     * flags, the accredited status and tax residency. With false it takes the detail fields for
     * every employment type and wealth source, and leaves the status untouched. Detail fields for
     * types other than the chosen one are stored as well; which ones are sent is decided later by
     * employmentStatusOrder.
     */
    fun toWealthInfo(wealthInfo: WealthInfo, includeStatus: Boolean) {
        if(includeStatus){
            this.employmentStatusOrder = wealthInfo.employmentStatusOrder
            this.employmentStatusId = wealthInfo.employmentStatusId
            this.employmentStatusString = wealthInfo.employmentStatusString
            this.isFromInheritance = wealthInfo.isFromInheritance
            this.isFromGift = wealthInfo.isFromGift
            this.isFromAsset = wealthInfo.isFromAsset
            this.isFromOthers = wealthInfo.isFromOthers
            this.accreditedStatus = wealthInfo.accreditedStatus
            this.accreditedStatusString = wealthInfo.accreditedStatusString
            this.isTaxResidency = wealthInfo.isTaxResidency
        } else {
            this.employmentCompanyName = wealthInfo.employmentCompanyName
            this.employmentDuration = wealthInfo.employmentDuration
            this.employmentIncome = wealthInfo.employmentIncome
            this.employmentIncomeRange = wealthInfo.employmentIncomeRange
            this.jobLevel = wealthInfo.jobLevel
            this.jobCategory = wealthInfo.jobCategory
            this.employmentNetWorth = wealthInfo.employmentNetWorth
            this.employmentCountryCode = wealthInfo.employmentCountryCode
            this.employmentCountryName = wealthInfo.employmentCountryName


            this.businessCompanyName = wealthInfo.businessCompanyName
            this.industry = wealthInfo.industry
            this.businessRevenueRange = wealthInfo.businessRevenueRange
            this.businessCountryCode = wealthInfo.businessCountryCode
            this.businessCountryName = wealthInfo.businessCountryName
            this.businessRevenue = wealthInfo.businessRevenue
            this.businessProfit = wealthInfo.businessProfit
            this.businessNetWorth = wealthInfo.businessNetWorth
            this.businessIncome = wealthInfo.businessIncome

            this.studentUniversityName = wealthInfo.studentUniversityName
            this.studentSourceOfWealth = wealthInfo.studentSourceOfWealth
            this.studentNetWorth = wealthInfo.studentNetWorth

            this.housewifeSourceOfWealth = wealthInfo.housewifeSourceOfWealth
            this.housewifeNetWorth = wealthInfo.housewifeNetWorth
            this.housewifeSpouseEmployed = wealthInfo.housewifeSpouseEmployed
            this.housewifeSpouseEmploymentCompanyName = wealthInfo.housewifeSpouseEmploymentCompanyName
            this.housewifeSpouseIndustry = wealthInfo.housewifeSpouseIndustry
            this.housewifeSpouseJobLevel = wealthInfo.housewifeSpouseJobLevel

            this.retiredEmployedPast = wealthInfo.retiredEmployedPast
            this.retiredCompanyNamePast = wealthInfo.retiredCompanyNamePast
            this.retiredJobCategoryPast = wealthInfo.retiredJobCategoryPast
            this.retiredJobLevelPast = wealthInfo.retiredJobLevelPast
            this.retiredSourceOfWealth = wealthInfo.retiredSourceOfWealth
            this.retiredNetWorth = wealthInfo.retiredNetWorth
            this.retiredCountryCodePast = wealthInfo.retiredCountryCodePast
            this.retiredCountryNamePast = wealthInfo.retiredCountryNamePast
            this.retiredDuration = wealthInfo.retiredDuration
            this.retiredIncome = wealthInfo.retiredIncome
            this.retiredIncomeRange = wealthInfo.retiredIncomeRange

            this.inheritanceLineage = wealthInfo.inheritanceLineage
            this.inheritanceAmount = wealthInfo.inheritanceAmount

            this.giftGiver = wealthInfo.giftGiver
            this.giftReason = wealthInfo.giftReason
            this.giftAmount = wealthInfo.giftAmount

            this.assetDesc = wealthInfo.assetDesc
            this.assetValue = wealthInfo.assetValue
            this.assetValueRange = wealthInfo.assetValueRange

            this.othersDesc = wealthInfo.othersDesc
            this.othersValue = wealthInfo.othersValue
        }

    }

    /**
     * The two modes write different groups. withCountry sets the country plus the area and zip
     * fields but not the RT/RW, street or unit fields. Without it, the country is kept and those
     * three are filled. Both modes overwrite the area, province, city, district and zip fields.
     */
    fun toRdnCompanyAddress(rdnCompanyAddress: RdnCompanyAddress, withCountry: Boolean) {
        if (withCountry) {
            this.rdnCompanyCountryName = rdnCompanyAddress.countryName
            this.rdnCompanyCountryCode = rdnCompanyAddress.countryCode
            this.rdnCompanyAddress = rdnCompanyAddress.address
            this.rdnCompanyProvince = rdnCompanyAddress.province
            this.rdnCompanyCity = rdnCompanyAddress.city
            this.rdnCompanyDistrict = rdnCompanyAddress.district
            this.rdnCompanyAreaId = rdnCompanyAddress.areaId
            this.rdnCompanyAreaName = rdnCompanyAddress.areaName
            this.rdnCompanyZipCode = rdnCompanyAddress.zipCode
        } else {
            this.rdnCompanyAddress = rdnCompanyAddress.address
            this.rdnCompanyProvince = rdnCompanyAddress.province
            this.rdnCompanyCity = rdnCompanyAddress.city
            this.rdnCompanyDistrict = rdnCompanyAddress.district
            this.rdnCompanyAreaId = rdnCompanyAddress.areaId
            this.rdnCompanyAreaName = rdnCompanyAddress.areaName
            this.rdnCompanyZipCode = rdnCompanyAddress.zipCode
            this.rdnCompanyRTRW = rdnCompanyAddress.rtRw
            this.rdnCompanyStreetAddress = rdnCompanyAddress.streetAddress
            this.rdnCompanyUnitNumber = rdnCompanyAddress.unitNumber
        }
    }

    /**
     * Sets stepV2 to STEP_DONE's value of 0, which parseStepV2 maps straight back to STEP_DONE.
     */
    fun toRdnCompleted() {
        stepV2 = ProfileStep.STEP_DONE.value
    }

    /**
     * Fills the emergency address details but leaves the country fields, which
     * toRdnEcAddressCountry sets.
     */
    fun toRdnEcAddress(rdnAddress: RdnEcAddress) {
        this.rdnEcAddress = rdnAddress.address
        this.rdnEcAreaId = rdnAddress.areaId
        this.rdnEcAreaName = rdnAddress.areaName
        this.rdnEcZipCode = rdnAddress.zipCode
        this.rdnEcRTRW = rdnAddress.rtRw
        this.rdnEcStreetAddress = rdnAddress.streetAddress
        this.rdnEcUnitNumber = rdnAddress.unitNumber
    }

    /**
     * Sets the country together with the address, area and zip fields. RT/RW, street and unit are
     * left for toRdnEcAddress, so calling this after it keeps those three.
     */
    fun toRdnEcAddressCountry(rdnAddress: RdnEcAddress) {
        this.rdnEcCountryCode = rdnAddress.countryCode
        this.rdnEcCountryName = rdnAddress.countryName
        this.rdnEcAddress = rdnAddress.address
        this.rdnEcAreaId = rdnAddress.areaId
        this.rdnEcAreaName = rdnAddress.areaName
        this.rdnEcZipCode = rdnAddress.zipCode
    }

    /**
     * Copies the emergency contact's name, phone parts and relationship. The address comes from
     * the two address setters above.
     */
    fun toRdnEcInfo(rdnEcInfo: RdnEcInfo) {
        this.rdnEcFullname = rdnEcInfo.fullName
        this.rdnEcContactCountryCode = rdnEcInfo.contactCountryCode
        this.rdnEcContactDialCode = rdnEcInfo.contactDialCode
        this.rdnEcContactNumber = rdnEcInfo.contactNumber
        this.rdnEcRelationship = rdnEcInfo.relationship
    }

    /**
     * Overwrites identityNumber, passportNumber and passportExpiry, which the non-RDN flow uses as
     * well. Call it before toRdnResidentialInfo if the residential address is to mirror the
     * identity address.
     */
    fun toRdnIdentityInfo(info: RdnIdentityInfo) {
        this.identityNumber = info.identityNumber
        this.passportNumber = info.passportNumber
        this.passportExpiry = info.passportExpiry
        this.rdnIdentityAddress = info.rdnIdentityAddress
        this.rdnIdentityAreaId = info.rdnIdentityAreaId
        this.rdnIdentityAreaName = info.rdnIdentityAreaName
        this.rdnIdentityZipCode = info.rdnIdentityZipCode
        this.rdnIdentityRTRW = info.rdnIdentityRTRW
        this.rdnIdentityStreetAddress = info.rdnIdentityStreetAddress
        this.rdnIdentityUnitNumber = info.rdnIdentityUnitNumber
    }

    /**
     * The gender code is always resolved for Indonesia, whatever country the profile uses.
     * rdnResSameIdentity is changed only when the form supplies a non-null value, while every
     * other field is replaced even by null.
     */
    fun toRdnPersonalInfo(rdnPersonalInfo: RdnPersonalInfo) {
        this.fullName = rdnPersonalInfo.fullName
        this.dob = rdnPersonalInfo.dob
        this.genderId = rdnPersonalInfo.genderType?.getCodeFor(CurrencyType.TYPE_INDONESIA)
        this.citizenshipCountryName = rdnPersonalInfo.citizenshipCountryName
        this.citizenshipCountryCode = rdnPersonalInfo.citizenshipCountryCode
        rdnPersonalInfo.rdnResSameIdentity?.let { this.rdnResSameIdentity = it }
        this.rdnMotherMaidenName = rdnPersonalInfo.rdnMotherMaidenName
        this.rdnBirthPlace = rdnPersonalInfo.rdnBirthPlace
        this.rdnReligion = rdnPersonalInfo.rdnReligion
        this.rdnReligionCode = rdnPersonalInfo.rdnReligionCode
        this.rdnMaritalStatus = rdnPersonalInfo.rdnMaritalStatus
        this.rdnMaritalStatusId = rdnPersonalInfo.rdnMaritalStatusId
        this.rdnEducation = rdnPersonalInfo.rdnEducation
        this.rdnEducationCode = rdnPersonalInfo.rdnEducationCode
        this.phoneCountryCode = rdnPersonalInfo.phoneCountryCode
        this.phoneDialCode = rdnPersonalInfo.phoneDialCode
        this.phoneNumber = rdnPersonalInfo.phoneNumber
        this.referralRemark = rdnPersonalInfo.referralRemark
    }

    /**
     * When the same-as-identity flag is set, this copies the identity fields already held by this
     * object, not fields from the argument. Those fields must therefore be loaded first through
     * toRdnIdentityInfo or copy, or the residential group becomes null. In that case the
     * residential country fields keep their current values. The withCountry argument is not read.
     */
    fun toRdnResidentialInfo(rdnResidentialInfo: RdnResidentialInfo, withCountry: Boolean) {
        this.rdnResSameIdentity = rdnResidentialInfo.rdnResSameIdentity
        if (rdnResidentialInfo.rdnResSameIdentity) {
            this.rdnResAddress = rdnIdentityAddress
            this.rdnResAreaId = rdnIdentityAreaId
            this.rdnResAreaName = rdnIdentityAreaName
            this.rdnResZipCode = rdnIdentityZipCode
            this.rdnResRTRW = rdnIdentityRTRW
            this.rdnResStreetAddress = rdnIdentityStreetAddress
            this.rdnResUnitNumber = rdnIdentityUnitNumber
        } else {
            this.rdnResAddress = rdnResidentialInfo.rdnResAddress
            this.rdnResAreaId = rdnResidentialInfo.rdnResAreaId
            this.rdnResAreaName = rdnResidentialInfo.rdnResAreaName
            this.rdnResZipCode = rdnResidentialInfo.rdnResZipCode
            this.rdnResRTRW = rdnResidentialInfo.rdnResRTRW
            this.rdnResStreetAddress = rdnResidentialInfo.rdnResStreetAddress
            this.rdnResUnitNumber = rdnResidentialInfo.rdnResUnitNumber
            this.residentialCountryCode = rdnResidentialInfo.residentialCountryCode
            this.residentialCountryName = rdnResidentialInfo.residentialCountryName
        }
    }

    /**
     * Split like toWealthInfo: the status call sets only the taxpayer flag, and the detail call
     * sets number and type without touching the flag.
     */
    fun toRdnTax(rdnTax: RdnTax, includeStatus: Boolean) {
        if (includeStatus) {
            this.rdnTaxpayer = rdnTax.rdnTaxpayer
        } else {
            this.rdnTaxNumber = rdnTax.rdnTaxNumber
            this.rdnTaxType = rdnTax.rdnTaxType
            this.rdnTaxTypeCode = rdnTax.rdnTaxTypeCode
            this.rdnTaxTypeId = rdnTax.rdnTaxTypeId
        }
    }

    /**
     * Shares the source-of-wealth flags and detail fields with toWealthInfo, so whichever of the
     * two runs last decides them. The detail call does not set assetValueRange, which keeps any
     * value from toWealthInfo.
     */
    fun toRdnWealthInfo(rdnWealthInfo: RdnWealthInfo, includeStatus: Boolean) {
        if (includeStatus) {
            this.rdnEmploymentStatusOrder = rdnWealthInfo.rdnEmploymentStatusOrder
            this.rdnEmploymentStatusString = rdnWealthInfo.rdnEmploymentStatusString
            this.rdnEmploymentStatusId = rdnWealthInfo.rdnEmploymentStatusId
            this.isFromInheritance = rdnWealthInfo.isFromInheritance
            this.isFromGift = rdnWealthInfo.isFromGift
            this.isFromAsset = rdnWealthInfo.isFromAsset
            this.isFromOthers = rdnWealthInfo.isFromOthers
        } else {
            this.rdnEmploymentCompanyName = rdnWealthInfo.rdnEmploymentCompanyName
            this.rdnEmploymentIndustry = rdnWealthInfo.rdnEmploymentIndustry
            this.rdnEmploymentTitle = rdnWealthInfo.rdnEmploymentTitle
            this.rdnEmploymentPeriod = rdnWealthInfo.rdnEmploymentPeriod
            this.rdnEmploymentAnnualIncome = rdnWealthInfo.rdnEmploymentAnnualIncome
            this.rdnBusinessCompanyName = rdnWealthInfo.rdnBusinessCompanyName
            this.rdnBusinessIndustry = rdnWealthInfo.rdnBusinessIndustry
            this.rdnBusinessTitle = rdnWealthInfo.rdnBusinessTitle
            this.rdnBusinessAnnualProfit = rdnWealthInfo.rdnBusinessAnnualProfit
            this.rdnBusinessAnnualRevenue = rdnWealthInfo.rdnBusinessAnnualRevenue
            this.inheritanceLineage = rdnWealthInfo.inheritanceLineage
            this.inheritanceAmount = rdnWealthInfo.inheritanceAmount
            this.giftGiver = rdnWealthInfo.giftGiver
            this.giftReason = rdnWealthInfo.giftReason
            this.giftAmount = rdnWealthInfo.giftAmount
            this.assetDesc = rdnWealthInfo.assetDesc
            this.assetValue = rdnWealthInfo.assetValue
            this.othersDesc = rdnWealthInfo.othersDesc
            this.othersValue = rdnWealthInfo.othersValue
        }
    }
}
