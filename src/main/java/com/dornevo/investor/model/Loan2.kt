/*
 * Models one portfolio loan: Gson fills the annotated fields from the server response, and the
 * Parcelable half lets the same object pass between Android components. Most fields are read-only
 * outside the class, and status and subStatus turn the raw loanStatus and loanSubStatus strings
 * into enums once, on first read. updateRepayment is the only outside way to change repayment and
 * repaymentType after loading. writeToParcel and the Parcel constructor must handle fields in
 * exactly the same order, since a parcel carries no field names.
 */
package com.dornevo.investor.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Loan2() : Parcelable {

    // Portfolio Basic Info
    @SerializedName("loan_id") @Expose var loanId: Long? = null
        private set
    @SerializedName("company_name") @Expose var companyName: String? = null
        private set
    @SerializedName("totalinvestment") @Expose var totalInvestment: Double? = null
        private set
    @SerializedName("loan_code") @Expose var loanCode: String? = null
        private set
    @SerializedName("expected_payment") @Expose private var expectedPayment: Double? = null
    @SerializedName("actual_payment") @Expose var actualPayment: Double? = null
        private set
    @SerializedName("completed_month") @Expose private var completedMonth: Int? = null
    @SerializedName("term") @Expose var term: Int? = null
        private set
    @SerializedName("tenor_type") @Expose private var tenorType: Int? = null

    // Portfolio Repayment Details
    @SerializedName("actual_data") @Expose var actualData: List<LoanRepayment> = emptyList()
    /**
     * Repayment details included in this loan
     */
    @SerializedName("data") @Expose var records: List<LoanRepayment> = emptyList()

    // Other Details
    @SerializedName("factSheet") @Expose var factSheet: String? = null
        private set

    /**
     * Primary status of the loan
     * @see LoanStatus.code for value type
     */
    @SerializedName("loan_status") @Expose var loanStatus = LoanStatus.STATUS_PRE_CF.code
        private set
    /**
     * The lazy delegate runs LoanStatus.find once, at the first read of status, so the loanStatus
     * present at that moment is what every later read returns. An unknown code gives
     * STATUS_PRE_CF.
     */
    private val statusLazy by lazy { LoanStatus.find(loanStatus) }
    val status get() = statusLazy
    /**
     * Investment amount
     */
    @SerializedName("investmentAmount") @Expose var investmentAmount: Double? = null
        private set
    @SerializedName("agreement") @Expose private var agreement: String? = null

    @SerializedName("fundingCreateAt") @Expose private var fundingCreateAt: String? = null

    /**
     * Nominal Annual Rate
     */
    @SerializedName("interest_rate") @Expose private var interestRate: Double? = null

    /**
     * Effective Annual Rate
     */
    @SerializedName("effective_interest_rate") @Expose private var effectiveInterestRate: Double? = null

    @SerializedName("loan_sub_status") @Expose var loanSubStatus: String? = null
        private set
    /**
     * Uses the same once-only evaluation as statusLazy, applied to loanSubStatus through
     * DefaultStatus.fromLabel.
     */
    private val subStatusLazy by lazy { DefaultStatus.fromLabel(loanSubStatus) }
    val subStatus get() = subStatusLazy

    @SerializedName("repayment_status") @Expose private var repaymentStatus: String? = null
    @SerializedName("is_restructured") @Expose var restructured: Boolean? = null
        private set
    @SerializedName("has_repayment_notes") @Expose var hasRepaymentNotes: Boolean? = null
        private set

    // Mutable Value
    var repaymentType = DueType.TYPE_CURRENT
        private set
    var summary = LoanStatusCounters()
        private set

    /**
     * Repay details
     */
    @SerializedName("repayment") @Expose var repayment: LoanRepayment? = null
        private set

    fun hasFactSheet() = !factSheet.isNullOrEmpty()

    /**
     * Sets the repayment and its due type together, so the two are changed as a pair.
     */
    fun updateRepayment(repayment: LoanRepayment, repaymentType: DueType) {
        this.repayment = repayment
        this.repaymentType = repaymentType
    }

    // Parcelable
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Null numbers and null flags are both written as 0, so after a round trip a missing
        // loanId reads back as 0 rather than null, and a null restructured reads back as false.
        with(parcel?.writeLong(loanId ?: 0)) { }
        with(parcel?.writeString(companyName)) { }
        with(parcel?.writeDouble(totalInvestment ?: 0.0)) { }
        with(parcel?.writeString(loanCode)) { }
        with(parcel?.writeDouble(expectedPayment ?: 0.0)) { }
        with(parcel?.writeDouble(actualPayment ?: 0.0)) { }
        with(parcel?.writeInt(completedMonth ?: 0)) { }
        with(parcel?.writeInt(term ?: 0)) { }
        with(parcel?.writeInt(tenorType ?: 0)) { }

        // actualData goes before records, and the constructor reads them back in that order;
        // swapping either side would hand each list the other's entries.
        with(parcel?.writeTypedList(actualData)) { }
        with(parcel?.writeTypedList(records)) { }

        with(parcel?.writeString(factSheet)) { }

        with(parcel?.writeString(loanStatus)) { }
        with(parcel?.writeDouble(investmentAmount ?: 0.0)) { }
        with(parcel?.writeString(agreement)) { }
        with(parcel?.writeString(fundingCreateAt)) { }
        with(parcel?.writeDouble(interestRate ?: 0.0)) { }
        with(parcel?.writeDouble(effectiveInterestRate ?: 0.0)) { }

        with(parcel?.writeString(repaymentStatus)) { }
        with(parcel?.writeInt(if (restructured == true) 1 else 0)) { }
        with(parcel?.writeString(loanSubStatus)) { }
        with(parcel?.writeInt(if (hasRepaymentNotes == true) 1 else 0)) { }
    }

    override fun describeContents() = 0

    /**
     * Accepts a null parcel: the reads then yield null for scalar fields, empty lists,
     * STATUS_PRE_CF's code for loanStatus and false for both flags.
     */
    constructor(parcel: Parcel?) : this() {
        loanId = parcel?.readLong()
        companyName = parcel?.readString()
        totalInvestment = parcel?.readDouble()
        loanCode = parcel?.readString()
        expectedPayment = parcel?.readDouble()
        actualPayment = parcel?.readDouble()
        completedMonth = parcel?.readInt()
        term = parcel?.readInt()
        tenorType = parcel?.readInt()

        actualData = ArrayList<LoanRepayment>().apply {
            parcel?.readTypedList(this, LoanRepayment.CREATOR)
        }
        records = ArrayList<LoanRepayment>().apply {
            parcel?.readTypedList(this, LoanRepayment.CREATOR)
        }

        factSheet = parcel?.readString()

        loanStatus = parcel?.readString() ?: LoanStatus.STATUS_PRE_CF.code
        investmentAmount = parcel?.readDouble()
        agreement = parcel?.readString()
        fundingCreateAt = parcel?.readString()
        interestRate = parcel?.readDouble()
        effectiveInterestRate = parcel?.readDouble()

        repaymentStatus = parcel?.readString()
        // Only an exact 1 maps to true, mirroring the 1/0 written for restructured.
        restructured = (parcel?.readInt() ?: 0) == 1
        loanSubStatus = parcel?.readString()
        hasRepaymentNotes = (parcel?.readInt() ?: 0) == 1
    }

    /**
     * createFromParcel delegates to the Parcel constructor above, and newArray returns an array of
     * nulls for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<Loan2> {
        override fun newArray(size: Int) = arrayOfNulls<Loan2>(size)
        override fun createFromParcel(parcel: Parcel?) = Loan2(parcel)
    }
}
