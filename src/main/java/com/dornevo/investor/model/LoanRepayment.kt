/*
 * Represents one scheduled loan repayment, with amounts and status read from JSON and a Parcelable
 * form for passing it between Android components. Two lazy properties turn the raw status code and
 * deadline string into a RepaymentStatus and a Date, each computed once on first access. The
 * parcel constructor reads the ten fields in the order writeToParcel writes them.
 */
package com.dornevo.investor.model

import android.os.Parcel
import android.os.Parcelable
import com.dornevo.investor.util.apiDateToDate as parseDate
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

class LoanRepayment() : Parcelable {

    @Expose
    @SerializedName("deadline")
    var deadline: String? = null
        private set

    @Expose
    @SerializedName("net_repayment")
    var netRepayment: Double? = null

    @Expose
    @SerializedName("status")
    var status: String? = null
        private set

    @Expose
    @SerializedName("service_fee")
    var serviceFee: Double? = null
        private set

    @Expose
    @SerializedName("principal")
    var principal: Double? = null
        private set

    @Expose
    @SerializedName("interest")
    var interest: Double? = null
        private set

    @Expose
    @SerializedName("late_interest")
    var lateInterest: Double? = null
        private set

    @Expose
    @SerializedName("early_fee")
    var earlyFee: Double? = null
        private set

    @Expose
    @SerializedName("tax_witholding")
    private var taxWitholding: Double? = null

    @Expose
    @SerializedName("gst")
    private var gst: Double? = null

    /**
     * A null status is looked up as the empty string. The result reflects status as it was at
     * first access.
     */
    val statusValue: RepaymentStatus by lazy {
        RepaymentStatus.Lookup.fromCode(status ?: "")
    }

    /**
     * Falls back to the current time when deadline is null or parsing yields null, so callers
     * always get a Date.
     */
    val deadlineDate: Date by lazy {
        deadline?.parseDate() ?: Date()
    }

    constructor(parcel: Parcel?) : this() {
        deadline = parcel?.readString()
        // Amounts that were null come back as 0.0, since writeToParcel substitutes 0.0 for null. A
        // null parcel leaves every field null.
        netRepayment = parcel?.readDouble()
        status = parcel?.readString()
        serviceFee = parcel?.readDouble()
        principal = parcel?.readDouble()
        interest = parcel?.readDouble()
        lateInterest = parcel?.readDouble()
        earlyFee = parcel?.readDouble()
        taxWitholding = parcel?.readDouble()
        gst = parcel?.readDouble()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel?.writeString(deadline)
        parcel?.writeDouble(netRepayment ?: 0.0)
        parcel?.writeString(status)
        parcel?.writeDouble(serviceFee ?: 0.0)
        parcel?.writeDouble(principal ?: 0.0)
        parcel?.writeDouble(interest ?: 0.0)
        parcel?.writeDouble(lateInterest ?: 0.0)
        parcel?.writeDouble(earlyFee ?: 0.0)
        parcel?.writeDouble(taxWitholding ?: 0.0)
        parcel?.writeDouble(gst ?: 0.0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoanRepayment> = LoanRepaymentCreator()
    }

    class LoanRepaymentCreator : Parcelable.Creator<LoanRepayment> {
        override fun createFromParcel(parcel: Parcel?): LoanRepayment {
            return LoanRepayment(parcel)
        }

        override fun newArray(size: Int): Array<LoanRepayment?> {
            return arrayOfNulls(size)
        }
    }
}
