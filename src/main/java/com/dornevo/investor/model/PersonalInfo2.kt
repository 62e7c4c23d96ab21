/*
 * Holds a user's personal details as mutable, nullable fields, either filled directly or copied
 * from a UserProfile. The copying constructor resolves the stored gender id into a Gender through
 * Gender.findByCode, which also receives the currency type.
 */
package com.dornevo.investor.model

import com.dornevo.investor.profile.UserProfile

data class PersonalInfo2(
        var fullName: String? = null,
        var dob: String? = null,
        var genderType: Gender? = null,
        var citizenshipCountryCode: String? = null,
        var citizenshipCountryName: String? = null,
        var phoneCountryCode: String? = null,
        var phoneDialCode: String? = null,
        var phoneNumber: String? = null,
        var referralRemark: String? = null,
        var howDidYouFindUs: String? = null,
        var howDidYouFindUsDetail: String? = null
) {
    /**
     * Arguments are positional and almost all are String?, so they must follow the primary
     * constructor's order exactly, because a swap would still compile; a null genderId leaves
     * genderType null without calling findByCode.
     */
    constructor(sa: UserProfile, countryType: CurrencyType) : this(
            sa.fullName,
            sa.dob,
            sa.genderId?.let { Gender.findByCode(it, countryType) },
            sa.citizenshipCountryCode,
            sa.citizenshipCountryName,
            sa.phoneCountryCode,
            sa.phoneDialCode,
            sa.phoneNumber,
            sa.referralRemark,
            sa.howDidYouFindUs,
            sa.howDidYouFindUsDetail
    )

    /**
     * Replaces the generated data class toString so output is labelled PersonalInfo and lists
     * every field in declaration order.
     */
    override fun toString(): String {
        return "PersonalInfo(" +
                "fullName=$fullName, " +
                "dob=$dob, " +
                "genderType=$genderType, " +
                "citizenshipCountryCode=$citizenshipCountryCode, " +
                "citizenshipCountryName=$citizenshipCountryName, " +
                "phoneCountryCode=$phoneCountryCode, " +
                "phoneDialCode=$phoneDialCode, " +
                "phoneNumber=$phoneNumber, " +
                "referralRemark=$referralRemark, " +
                "howDidYouFindUs=$howDidYouFindUs, " +
                "howDidYouFindUsDetail=$howDidYouFindUsDetail)"
    }
}
