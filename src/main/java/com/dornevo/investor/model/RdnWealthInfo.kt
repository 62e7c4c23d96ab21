/*
 * Holds employment, business and source-of-wealth details as mutable fields, all nullable except
 * the employment status order, which defaults to 0.
 */
package com.dornevo.investor.model

import com.dornevo.investor.profile.UserProfile

/**
 * Each source of wealth pairs a nullable Boolean flag, where null stays distinct from false, with
 * description and amount strings; amounts stay strings, so no parsing or range checks happen here.
 */
data class RdnWealthInfo(
    var rdnEmploymentStatusString: String? = null,
    var rdnEmploymentStatusOrder: Int = 0,
    var rdnEmploymentStatusId: String? = null,
    var rdnEmploymentCompanyName: String? = null,
    var rdnEmploymentIndustry: String? = null,
    var rdnEmploymentTitle: String? = null,
    var rdnEmploymentPeriod: String? = null,
    var rdnEmploymentAnnualIncome: String? = null,
    var rdnBusinessCompanyName: String? = null,
    var rdnBusinessIndustry: String? = null,
    var rdnBusinessTitle: String? = null,
    var rdnBusinessAnnualProfit: String? = null,
    var rdnBusinessAnnualRevenue: String? = null,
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
    var isFromOthers: Boolean? = null,
    var othersDesc: String? = null,
    var othersValue: String? = null
) {

    /**
     * Copies all twenty-six fields from a UserProfile in the primary constructor's parameter
     * order; because arguments are positional, reordering either list would silently mismatch
     * same-typed fields, for example swapping giftGiver and giftReason.
     */
    constructor(sa: UserProfile) : this(
        sa.rdnEmploymentStatusString,
        sa.rdnEmploymentStatusOrder,
        sa.rdnEmploymentStatusId,
        sa.rdnEmploymentCompanyName,
        sa.rdnEmploymentIndustry,
        sa.rdnEmploymentTitle,
        sa.rdnEmploymentPeriod,
        sa.rdnEmploymentAnnualIncome,
        sa.rdnBusinessCompanyName,
        sa.rdnBusinessIndustry,
        sa.rdnBusinessTitle,
        sa.rdnBusinessAnnualProfit,
        sa.rdnBusinessAnnualRevenue,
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
        sa.isFromOthers,
        sa.othersDesc,
        sa.othersValue
    )

}
