/*
 * Holds one flat record of a person's employment, business, student, housewife, retired and
 * wealth-source details, plus accreditation and tax-residency flags, with every field mutable and
 * optional apart from the two employment-status integers. It can be filled field by field through
 * named arguments or built in one step from a UserProfile by the secondary constructor. Because it
 * is a data class, equality, hashing, copy and component functions all cover every property, since
 * all are declared in the primary constructor.
 */
package com.dornevo.investor.model

import com.dornevo.investor.profile.UserProfile

/**
 * The employment-status id and order default to 0 rather than null, so an unset status cannot be
 * told apart from one whose value is 0; every other property defaults to null. Because all
 * properties are var and take part in hashCode, reassigning any of them changes the hash of an
 * instance already stored in a hash-based set or map key.
 */
data class WealthInfo(
    var employmentStatusId: Int = 0,
    var employmentStatusOrder: Int = 0,
    var employmentStatusString: String? = null,

    var employmentCompanyName: String? = null,
    var employmentDuration: String? = null,
    var employmentIncome: String? = null,
    var employmentIncomeRange: String? = null,
    var jobLevel: String? = null,
    var jobCategory: String? = null,
    var employmentNetWorth: String? = null,

    var employmentCountryCode: String? = null,
    var employmentCountryName: String? = null,

    var businessCompanyName: String? = null,
    var industry: String? = null,

    var businessCountryCode: String? = null,
    var businessCountryName: String? = null,

    var businessRevenue: String? = null,
    var businessRevenueRange: String? = null,
    var businessIncome: String? = null,
    var businessProfit: String? = null,
    var businessNetWorth: String? = null,

    var studentUniversityName: String? = null,
    var studentSourceOfWealth: String? = null,
    var studentNetWorth: String? = null,

    var housewifeSourceOfWealth: String? = null,
    var housewifeNetWorth: String? = null,
    var housewifeSpouseEmployed: Boolean? = null,
    var housewifeSpouseEmploymentCompanyName: String? = null,
    var housewifeSpouseIndustry: String? = null,
    var housewifeSpouseJobLevel: String? = null,

    var retiredEmployedPast: Boolean? = null,
    var retiredCompanyNamePast: String? = null,
    var retiredJobCategoryPast: String? = null,
    var retiredJobLevelPast: String? = null,
    var retiredSourceOfWealth: String? = null,
    var retiredNetWorth: String? = null,
    var retiredCountryCodePast: String? = null,
    var retiredCountryNamePast: String? = null,
    var retiredDuration: String? = null,
    var retiredIncome: String? = null,
    var retiredIncomeRange: String? = null,


    var isFromInheritance: Boolean? = null,
    var inheritanceLineage: String? = null,
    var inheritanceAmount: String? = null,

    var isFromGift: Boolean? = null,
    var giftGiver: String? = null,
    var giftReason: String? = null,
    var giftAmount: String? = null,

    var isFromAsset: Boolean? = null,
    var assetDesc: String? = null,
    var assetValue: String? = null,
    var assetValueRange: String? = null,

    var isFromOthers: Boolean? = null,
    var othersDesc: String? = null,
    var othersValue: String? = null,


    var accreditedStatus: Int? = null,
    var accreditedStatusString: String? = null,

    var isTaxResidency: Boolean? = null

) {
    // Arguments are passed by position, so their order must match the primary constructor exactly;
    // swapping two String entries still compiles but silently moves a value into the wrong field.
    // Each value is read from the profile once, so later changes to the profile's properties are
    // not seen by the new instance.
    constructor(sa: UserProfile) : this(
        sa.employmentStatusId,
        sa.employmentStatusOrder,
        sa.employmentStatusString,
        sa.employmentCompanyName,
        sa.employmentDuration,
        sa.employmentIncome,
        sa.employmentIncomeRange,
        sa.jobLevel,
        sa.jobCategory,
        sa.employmentNetWorth,
        sa.employmentCountryCode,
        sa.employmentCountryName,
        sa.businessCompanyName,
        sa.industry,
        sa.businessCountryCode,
        sa.businessCountryName,
        sa.businessRevenue,
        sa.businessRevenueRange,
        sa.businessIncome,
        sa.businessProfit,

        sa.businessNetWorth,
        sa.studentUniversityName,

        sa.studentSourceOfWealth,
        sa.studentNetWorth,
        sa.housewifeSourceOfWealth,
        sa.housewifeNetWorth,
        sa.housewifeSpouseEmployed,
        sa.housewifeSpouseEmploymentCompanyName,
        sa.housewifeSpouseIndustry,
        sa.housewifeSpouseJobLevel,
        sa.retiredEmployedPast,
        sa.retiredCompanyNamePast,
        sa.retiredJobCategoryPast,
        sa.retiredJobLevelPast,
        sa.retiredSourceOfWealth,
        sa.retiredNetWorth,
        sa.retiredCountryCodePast,
        sa.retiredCountryNamePast,
        sa.retiredDuration,
        sa.retiredIncome,
        sa.retiredIncomeRange,

        sa.isFromInheritance,
        sa.inheritanceLineage,
        sa.inheritanceAmount,
        sa.isFromGift,
        sa.giftGiver,
        sa.giftReason,
        sa.giftAmount,
        sa.isFromAsset,
        sa.assetDesc,
        sa.assetValue,
        sa.assetValueRange,
        sa.isFromOthers,
        sa.othersDesc,
        sa.othersValue,
        sa.accreditedStatus,
        sa.accreditedStatusString,
        sa.isTaxResidency
    )
}
