/*
 * Holds the investor's loan-list filter: two enum choices stored as integer codes plus ten on/off
 * repayment and recovery flags, all true by default. Gson and the parcel both work on the raw
 * integer codes, while callers use the loanFilter and repaymentFilter properties. Their getters
 * rebuild the enum whenever the stored code no longer matches it. The class parcels itself as an
 * ordered list of ints and reads them back in the same order.
 */
package com.dornevo.investor.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LoanFilter() : Parcelable {

    /**
     * These integer codes are the serialized form, and the enum-typed properties below are views
     * kept in step with them.
     */
    @SerializedName("loan_filter_type") @Expose private var loanFilterType = LoanFilterType.TYPE_ALL.code
    @SerializedName("repayment_filter_type") @Expose private var repaymentFilterType = RepaymentFilterType.TYPE_ANYTIME.code

    var loanFilter: LoanFilterType = LoanFilterType.TYPE_ALL
        get() {
            // Gson or the parcel constructor can change the code directly, so the getter compares
            // and re-resolves; with loanFilterType set to 2, the first read returns TYPE_COMPLETED
            // and caches it. An unknown code such as 9 resolves to TYPE_ALL, whose code 0 never
            // matches, so fromCode runs on every read.
            if (field.code != loanFilterType)
                field = LoanFilterType.fromCode(loanFilterType)
            return field
        }
        set(value) {
            // Writing the code first keeps the serialized value and the cached enum in agreement.
            loanFilterType = value.code
            field = value
        }
    var repaymentFilter: RepaymentFilterType = RepaymentFilterType.TYPE_ANYTIME
        get() {
            if (field.code != repaymentFilterType)
                field = RepaymentFilterType.fromCode(repaymentFilterType)
            return field
        }
        set(value) {
            repaymentFilterType = value.code
            field = value
        }

    @SerializedName("early_repaid") @Expose var earlyRepaid = true
    @SerializedName("paid") @Expose var paid = true
    @SerializedName("late_repaid") @Expose var lateRepaid = true
    @SerializedName("upcoming") @Expose var upcoming = true
    @SerializedName("in_progress") @Expose var inProgress = true
    @SerializedName("miss") @Expose var miss = true
    @SerializedName("partial_repaid") @Expose var partialRepaid = true
    @SerializedName("due_soon") @Expose var dueSoon = true
    @SerializedName("in_recovery") @Expose var inRecovery = true
    @SerializedName("non_recoverable") @Expose var nonRecoverable = true

    /**
     * Turns both recovery flags back on without touching the other eight.
     */
    fun resetRecoveryFilters() {
        inRecovery = true
        nonRecoverable = true
    }

    /**
     * Switches on the seven flags assigned below; the recovery pair is left to
     * resetRecoveryFilters.
     */
    fun enableAll() {
        // Repayment status
        earlyRepaid = true
        paid = true
        upcoming = true
        inProgress = true
        miss = true
        partialRepaid = true
        dueSoon = true
    }
    
    enum class LoanFilterType(val code: Int) {
        TYPE_ALL(code = 0),
        TYPE_ONGOING(code = 1),
        TYPE_COMPLETED(code = 2),
        TYPE_DEFAULT(code = 3);

        companion object Finder {
            /**
             * Null or an unlisted code falls back to TYPE_ALL.
             */
            fun fromCode(integer: Int?): LoanFilterType {
                return values().find { integer == it.code } ?: TYPE_ALL
            }
        }
    }

    enum class RepaymentFilterType(val code: Int) {
        TYPE_ANYTIME(code = 0),
        TYPE_THIS_MONTH(code = 1),
        TYPE_PAST_MONTH(code = 2);

        companion object Finder {
            /**
             * Null or an unlisted code falls back to TYPE_ANYTIME.
             */
            fun fromCode(integer: Int?): RepaymentFilterType {
                return values().find { integer == it.code } ?: TYPE_ANYTIME
            }
        }
    }


    override fun describeContents() = 0

    /**
     * Booleans are written as 1/0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes twelve ints: the two codes, then the ten flags in the order the Parcel
        // constructor reads them.
        with(parcel?.writeInt(loanFilterType)) { }
        with(parcel?.writeInt(repaymentFilterType)) { }
        with(parcel?.writeInt(if (earlyRepaid) 1 else 0)) { }
        with(parcel?.writeInt(if (paid) 1 else 0)) { }
        with(parcel?.writeInt(if (lateRepaid) 1 else 0)) { }
        with(parcel?.writeInt(if (upcoming) 1 else 0)) { }
        with(parcel?.writeInt(if (inProgress) 1 else 0)) { }
        with(parcel?.writeInt(if (miss) 1 else 0)) { }
        with(parcel?.writeInt(if (partialRepaid) 1 else 0)) { }
        with(parcel?.writeInt(if (dueSoon) 1 else 0)) { }
        with(parcel?.writeInt(if (inRecovery) 1 else 0)) { }
        with(parcel?.writeInt(if (nonRecoverable) 1 else 0)) { }
    }

    /**
     * Reads in the same order as writeToParcel. With a null parcel, both codes fall back to their
     * defaults and every flag becomes false, since 1 == null is false.
     */
    constructor(parcel: Parcel?) : this() {
        // this() has already set every flag to true, but each read below overwrites its flag, so
        // only a written 1 keeps it true.
        loanFilterType = parcel?.readInt() ?: LoanFilterType.TYPE_ALL.code
        repaymentFilterType = parcel?.readInt() ?: RepaymentFilterType.TYPE_ANYTIME.code
        earlyRepaid = 1 == parcel?.readInt()
        paid = 1 == parcel?.readInt()
        lateRepaid = 1 == parcel?.readInt()
        upcoming = 1 == parcel?.readInt()
        inProgress = 1 == parcel?.readInt()
        miss = 1 == parcel?.readInt()
        partialRepaid =1 == parcel?.readInt()
        dueSoon = 1 == parcel?.readInt()
        inRecovery = 1 == parcel?.readInt()
        nonRecoverable = 1 == parcel?.readInt()
    }

    companion object CREATOR : Parcelable.Creator<LoanFilter> {
        override fun newArray(size: Int): Array<LoanFilter?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel?): LoanFilter {
            return LoanFilter(parcel)
        }
    }
}
