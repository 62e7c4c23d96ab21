/*
 * Holds personal details in mutable, nullable fields that all default to null. An instance can
 * start empty and be filled field by field, or be built in one step from a UserProfile by the
 * secondary constructor. As a data class, it compares and copies by all of those fields.
 */
package com.dornevo.investor.model

import com.dornevo.investor.profile.UserProfile

data class RdnPersonalInfo(
        var fullName: String? = null,
        var dob: String? = null,

        var genderType: Gender? = null,
        var citizenshipCountryCode: String? = null,
        var citizenshipCountryName: String? = null,

        var rdnResSameIdentity: Boolean? = null,
        var rdnMotherMaidenName: String? = null,
        var rdnBirthPlace: String? = null,
        var rdnReligion: String? = null,
        var rdnReligionCode: String? = null,
        var rdnMaritalStatus: String? = null,
        var rdnMaritalStatusId: String? = null,
        var rdnEducation: String? = null,
        var rdnEducationCode: String? = null,

        var phoneCountryCode: String? = null,
        var phoneDialCode: String? = null,
        var phoneNumber: String? = null,

        var referralRemark: String? = null,
        var howDidYouFindUs: String? = null,
        var howDidYouFindUsDetail: String? = null
) {
    /**
     * Copies each matching profile field as it is, except gender. A non-null genderId is looked up
     * with Gender.findByCode using CurrencyType.TYPE_INDONESIA. A null genderId leaves genderType
     * null and skips the lookup. rdnResSameIdentity is not passed, so it keeps its null default.
     */
    constructor(sa: UserProfile) : this(
            fullName = sa.fullName,
            dob = sa.dob,
            genderType = sa.genderId?.let { Gender.findByCode(it, CurrencyType.TYPE_INDONESIA) },
            citizenshipCountryCode = sa.citizenshipCountryCode,
            citizenshipCountryName = sa.citizenshipCountryName,
            rdnMotherMaidenName = sa.rdnMotherMaidenName,
            rdnBirthPlace = sa.rdnBirthPlace,
            rdnReligion = sa.rdnReligion,
            rdnReligionCode = sa.rdnReligionCode,
            rdnMaritalStatus = sa.rdnMaritalStatus,
            rdnMaritalStatusId = sa.rdnMaritalStatusId,
            rdnEducation = sa.rdnEducation,
            rdnEducationCode = sa.rdnEducationCode,
            phoneCountryCode = sa.phoneCountryCode,
            phoneDialCode = sa.phoneDialCode,
            phoneNumber = sa.phoneNumber,
            referralRemark = sa.referralRemark,
            howDidYouFindUs = sa.howDidYouFindUs,
            howDidYouFindUsDetail = sa.howDidYouFindUsDetail
    )
}
