/*
 * Models one loan as Gson parses it from JSON and as Android components pass it through a Parcel.
 * The status string and the tenor type number are turned into LoanStatus and DurationUnit values
 * lazily, and statusRank is derived from that status. The Parcel constructor and writeToParcel
 * must list the same fields in the same order, and the nested RejectionReason and ApiMessage each
 * parcel themselves inside a Loan. isCrowdfundingReady joins a factsheet check with a
 * past-investment check.
 */
package com.dornevo.investor.model

import android.os.Parcel
import android.os.Parcelable
import com.dornevo.investor.model.LoanStatus.STATUS_COMPLETE
import com.dornevo.investor.model.LoanStatus.STATUS_PRE_CF
import com.dornevo.investor.model.LoanStatus.STATUS_SUCCESS
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Loan() : Parcelable {

    /**
     * Computed once, on first read, from tenorType; later writes to tenorType do not change it.
     */
    val tenorTypeInfo: DurationUnit by lazy { DurationUnit.Finder.find(tenorType) }

    @SerializedName("fundingid")
    @Expose
    var fundingId: Long? = null

    @SerializedName("loan_id")
    @Expose
    var loanId: Long? = null

    @SerializedName("loan_code")
    @Expose
    var loanCode: String? = null

    @SerializedName("grade")
    @Expose
    var grade: String? = null

    @SerializedName("interest_rate")
    @Expose
    var interestRate: Double? = null

    @SerializedName("interest_rate_effective")
    @Expose
    var interestRateEffective: Double? = null

    @SerializedName("tenor_length")
    @Expose
    var tenorLength = 0

    @SerializedName("tenor_type")
    @Expose
    var tenorType = 0

    @SerializedName("loan_amount")
    @Expose
    var loanAmount: Double? = null

    @SerializedName("amountLeft")
    @Expose
    var amountLeft: Double? = null

    @SerializedName("totalinvested")
    @Expose
    var totalInvested: Double? = null

    @SerializedName("crowdFundingTime_Left")
    @Expose
    var crowdFundingTimeLeft: Int? = null

    @SerializedName("createdDate")
    @Expose
    var createdDate: String? = null

    @SerializedName("min_invest")
    @Expose
    var minInvest: Double? = null

    @SerializedName("max_invest")
    @Expose
    var maxInvest: Double? = null

    @SerializedName("fundingProgress")
    @Expose
    var fundingProgress: Double? = null

    /**
     * Defaults to the pre-crowdfunding code, so a loan built without a status counts as
     * pre-crowdfunding.
     */
    @SerializedName("loan_status")
    @Expose
    var status: String = LoanStatus.STATUS_PRE_CF.code

    /**
     * Orders statuses as success 3, pre-crowdfunding 2 and every other status 1, so a completed
     * loan ranks 1. Like loanStatus, it is cached on first read, so a status changed afterwards is
     * not reflected.
     */
    val statusRank by lazy {
        when (loanStatus) {
            STATUS_PRE_CF -> 2
            STATUS_SUCCESS -> 3
            else -> {
                1
            }
        }
    }

    val loanStatus by lazy {
        LoanStatus.Finder.find(status)
    }

    @SerializedName("to_be_crowdfunded")
    @Expose
    var toBeCrowdfunded: Boolean = true

    @SerializedName("crowdFundingTime")
    @Expose
    var crowdFundingTime: String? = null

    @SerializedName("industry")
    @Expose
    var industry: String? = null

    @SerializedName("loan_type")
    @Expose
    var loanType: Int? = null

    @SerializedName("factsheet")
    @Expose
    var factsheet: String? = null

    @SerializedName("show_factsheet")
    @Expose
    var showFactsheet: Boolean? = null

    @SerializedName("past_invested")
    @Expose
    var pastInvested: Double? = null

    @SerializedName("auto_CF_Amount")
    @Expose
    var autoCfAmount: Double? = null

    @SerializedName("multiple_investment")
    @Expose
    var multipleInvestment: Double? = null

    @SerializedName("can_opt_out")
    @Expose
    var canOptOut: Boolean? = null

    @SerializedName("has_opt_out")
    @Expose
    var hasOptOut: Boolean? = null

    @SerializedName("auto_investment_rejection_reason")
    @Expose
    var autoInvestmentRejectionReason: RejectionReason? = null

    @SerializedName("is_exclusive")
    @Expose
    var isExclusive: Boolean = false

    var disclosure: LoanType? = null
    var summary: InvestorLoanExposure? = null

    /**
     * Needs a non-empty factsheet and showFactsheet exactly true; a null flag counts as false.
     */
    private fun hasFactsheet() = !factsheet.isNullOrEmpty() && showFactsheet == true

    /**
     * Any loan that is not complete passes. A complete loan passes only when pastInvested is above
     * 0, and null is read as 0.0, so a complete loan with pastInvested null fails.
     */
    private fun hasPastInvestment() = loanStatus != STATUS_COMPLETE || (pastInvested ?: 0.0) > 0

    fun isCrowdfundingReady() = hasFactsheet() && hasPastInvestment()

    /**
     * The reads must follow writeToParcel field for field, since the parcel carries no names.
     * Nullable numbers were written as 0 or 0.0, so a null fundingId comes back as 0.
     * toBeCrowdfunded, disclosure and summary are not carried, so they keep their defaults.
     */
    constructor(parcel: Parcel?) : this() {
        // With a null parcel, every nullable field here becomes null. The Int fields fall back to
        // 0, status to the pre-crowdfunding code, and the booleans to false.
        fundingId = parcel?.readLong()
        loanId = parcel?.readLong()
        loanCode = parcel?.readString()
        grade = parcel?.readString()
        interestRate = parcel?.readDouble()
        interestRateEffective = parcel?.readDouble()
        tenorLength = parcel?.readInt() ?: 0
        tenorType = parcel?.readInt() ?: 0
        loanAmount = parcel?.readDouble()
        amountLeft = parcel?.readDouble()
        totalInvested = parcel?.readDouble()
        crowdFundingTimeLeft = parcel?.readInt()
        createdDate = parcel?.readString()
        minInvest = parcel?.readDouble()
        maxInvest = parcel?.readDouble()
        fundingProgress = parcel?.readDouble()
        status = parcel?.readString() ?: STATUS_PRE_CF.code
        crowdFundingTime = parcel?.readString()
        industry = parcel?.readString()
        loanType = parcel?.readInt()
        factsheet = parcel?.readString()
        // Booleans travel as 1 or 0, so a null showFactsheet, canOptOut or hasOptOut comes back
        // false rather than null.
        showFactsheet = parcel?.readInt() == 1
        pastInvested = parcel?.readDouble()
        autoCfAmount = parcel?.readDouble()
        multipleInvestment = parcel?.readDouble()
        canOptOut = parcel?.readInt() == 1
        hasOptOut = parcel?.readInt() == 1
        // Uses RejectionReason's class loader so the class named in the parcel can be found; a
        // null written by writeParcelable reads back as null.
        autoInvestmentRejectionReason = parcel?.readParcelable(RejectionReason::class.java.classLoader)
        isExclusive = parcel?.readInt() == 1
    }


    /**
     * Any field added here must be read back at the same position in the Parcel constructor, or
     * every later read takes the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel?.writeLong(fundingId ?: 0)
        parcel?.writeLong(loanId ?: 0)
        parcel?.writeString(loanCode)
        parcel?.writeString(grade)
        parcel?.writeDouble(interestRate ?: 0.0)
        parcel?.writeDouble(interestRateEffective ?: 0.0)
        parcel?.writeInt(tenorLength)
        parcel?.writeInt(tenorType)
        parcel?.writeDouble(loanAmount ?: 0.0)
        parcel?.writeDouble(amountLeft ?: 0.0)
        parcel?.writeDouble(totalInvested ?: 0.0)
        parcel?.writeInt(crowdFundingTimeLeft ?: 0)
        parcel?.writeString(createdDate)
        parcel?.writeDouble(minInvest ?: 0.0)
        parcel?.writeDouble(maxInvest ?: 0.0)
        parcel?.writeDouble(fundingProgress ?: 0.0)
        parcel?.writeString(status)
        parcel?.writeString(crowdFundingTime)
        parcel?.writeString(industry)
        parcel?.writeInt(loanType ?: 0)
        parcel?.writeString(factsheet)
        parcel?.writeInt(if (showFactsheet == true) 1 else 0)
        parcel?.writeDouble(pastInvested ?: 0.0)
        parcel?.writeDouble(autoCfAmount ?: 0.0)
        parcel?.writeDouble(multipleInvestment ?: 0.0)
        parcel?.writeInt(if (canOptOut == true) 1 else 0)
        parcel?.writeInt(if (hasOptOut == true) 1 else 0)
        // writeParcelable stores the class name ahead of the object's own writeToParcel output,
        // and a null reason writes only a null marker.
        parcel?.writeParcelable(autoInvestmentRejectionReason, flags)
        parcel?.writeInt(if (isExclusive) 1 else 0)
    }

    /**
     * 0 because nothing in the parcel is a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * Holds the translated text of an auto-investment rejection plus the raw API message, and
     * parcels them as translation then raw.
     */
    class RejectionReason: Parcelable {
        @SerializedName("translation")
        @Expose
        var translation: String? = null

        @SerializedName("raw")
        @Expose
        var raw: ApiMessage? = null

        /**
         * Reads in the order writeToParcel writes: translation first, then the nested ApiMessage
         * or null.
         */
        constructor(parcel: Parcel?) : this() {
            translation = parcel?.readString()
            raw = parcel?.readParcelable(ApiMessage::class.java.classLoader)
        }

        constructor()

        class RejectionReasonCreator : Parcelable.Creator<RejectionReason> {
            override fun createFromParcel(parcel: Parcel) = RejectionReason(parcel)
            override fun newArray(size: Int): Array<RejectionReason?> = arrayOfNulls(size)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel?.apply {
                writeString(translation)
                writeParcelable(raw, flags)
            }
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = RejectionReasonCreator()
        }
    }

    /**
     * Wraps one message string; its parcel form is that single string.
     */
    class ApiMessage() : Parcelable {
        @SerializedName("message")
        @Expose
        var message: String? = null

        constructor(parcel: Parcel?) : this() {
            message = parcel?.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel?.writeString(message)
        }

        override fun describeContents(): Int {
            return 0
        }

        class ApiMessageCreator : Parcelable.Creator<ApiMessage> {
            override fun createFromParcel(parcel: Parcel): ApiMessage {
                return ApiMessage(parcel)
            }

            override fun newArray(size: Int): Array<ApiMessage?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR = ApiMessageCreator()
        }
    }

    /**
     * The codes are 0, 1, 3 and 4; no constant has code 2.
     */
    enum class NoticeType(val code: Int) {
        TYPE_NORMAL(0),
        TYPE_PROCESSING(1),
        TYPE_SUCCESS(3),
        TYPE_FAILED(4);

        companion object NoticeTypeLookup {
            /**
             * Scans the constants in order and falls back to TYPE_NORMAL for any unmatched code,
             * so fromCode(2) or fromCode(-1) gives TYPE_NORMAL.
             */
            fun fromCode(code: Int): NoticeType = values().firstOrNull { it.code == code} ?: TYPE_NORMAL
        }
    }

    /**
     * Rebuilds a Loan through the Parcel constructor; newArray gives an array of nulls for the
     * framework to fill.
     */
    class LoanCreator: Parcelable.Creator<Loan> {
        override fun createFromParcel(parcel: Parcel) = Loan(parcel)
        override fun newArray(size: Int) = arrayOfNulls<Loan>(size)
    }

    companion object {
        @JvmField
        val CREATOR = LoanCreator()
    }
}
