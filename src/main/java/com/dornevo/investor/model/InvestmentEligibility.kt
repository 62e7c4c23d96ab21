/*
 * Holds an investment-eligibility answer that Gson fills from JSON through the @SerializedName
 * keys. The nested objects stay private and are read only through accessors that turn a missing
 * object or flag into null or false. The reasons list is searched for fixed code strings. Flags
 * default to false and reasons to an empty list, so a key absent from the JSON gives a negative
 * answer.
 */
package com.dornevo.investor.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InvestmentEligibility {

    @SerializedName("suitability_assessment")
    @Expose
    private var suitabilityAssessment: ReverificationStatus? = null

    @SerializedName("risk_disclosure")
    @Expose
    private var riskDisclosure: RiskDisclosure? = null

    @SerializedName("my_info_pass")
    @Expose
    private var myInfoPass: MyInfoPass? = null

    @SerializedName("block_investment")
    @Expose
    var isBlockInvestment: Boolean = false

    /** The session manager's review-country checks (notified, limited, restricted, eligible). */
    @SerializedName("notified")
    @Expose
    var notified: Boolean = false

    @SerializedName("limited")
    @Expose
    var limited: Boolean = false

    @SerializedName("restricted")
    @Expose
    var restricted: Boolean = false

    @SerializedName("eligible")
    @Expose
    var eligible: Boolean = false

    @SerializedName("subscription_id")
    @Expose
    var subscriptionId: String? = null

    @SerializedName("reasons")
    @Expose
    private var reasons: List<String> = emptyList()

    /**
     * Null both when my_info_pass is absent and when it carries no date.
     */
    fun getMyInfoPassExpiryDate(): String? = myInfoPass?.passExpiryDate

    /**
     * Matches the whole code exactly and case-sensitively; with no reasons key the list stays
     * empty, so every reason check gives false.
     */
    fun hasExpiredMyInfoPass(): Boolean = reasons.contains("EXPIRED_MYINFO_PASS")

    fun hasExpiredPassport(): Boolean = reasons.contains("EXPIRED_PASSPORT")

    fun isRiskDisclosureToExpire(): Boolean = riskDisclosure?.isToExpire ?: false

    fun isRiskDisclosureReverified(): Boolean = riskDisclosure?.reverified ?: false

    fun hasUnexpectedSuitabilityProfile() = reasons.contains("UNEXPECTED_SUITABILITY_ASSESSMENT_PROFILE")

    class RiskDisclosure {
        @SerializedName("reverified")
        @Expose
        var reverified: Boolean? = null

        @SerializedName("is_to_expire")
        @Expose
        var isToExpire: Boolean? = null
    }

    class MyInfoPass {
        @SerializedName("pass_expiry_date")
        @Expose
        var passExpiryDate: String? = null
    }
}
