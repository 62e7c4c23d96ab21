/*
 * Holds one member's settings for a loan type (tenor limits, interest-rate bounds, opted-out
 * industries and amount ranges), read from JSON and passed between Android components as a
 * Parcelable. It can also be seeded from a loan type id and an AAConfig. toMap flattens it into a
 * string-keyed HashMap, with each nested AmountSetting supplying its own map. Industry and
 * AmountSetting handle their own parcel form. The parcel constructor and writeToParcel must keep
 * the same field order, including the two nested typed lists.
 */
package com.dornevo.investor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LoanTypeSettings() : Parcelable {

    @Expose
    @SerializedName("id")
    var id: Long = 0L
        private set

    @Expose
    @SerializedName("member_id")
    private var memberId: Long = 0L

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("loan_type_id")
    var loanTypeId: String? = null

    @Expose
    @SerializedName("minimum_tenor") var minimumTenor: Int = 0
    @Expose
    @SerializedName("maximum_tenor") var maximumTenor: Int = 0
    @Expose
    @SerializedName("minimum_interest_rate") var minimumInterestRate: String? = null
    @Expose
    @SerializedName("maximum_interest_rate") var maximumInterestRate: String? = null
    @Expose
    @SerializedName("enabled") var enabled: Boolean = true
    @Expose
    @SerializedName("industries") var industries: List<Industry> = emptyList()
    @Expose
    @SerializedName("amount_settings") var amountSettings: List<AmountSetting> = emptyList()
    /**
     * tenorType has no JSON annotation, is not parcelled and is not put in toMap. Only the
     * AAConfig constructor sets it, so every other instance and every parcelled copy holds
     * TYPE_DAY.
     */
    var tenorType: DurationUnit = DurationUnit.TYPE_DAY

    @Expose
    @SerializedName("vintage_in_months")
    var vintageInMonths: Int? = null

    @Expose
    @SerializedName("cbs_rating")
    var cbsRating: String? = null

    /**
     * Only the loan type id, the two interest bounds (turned into strings) and tenorType come from
     * the config. id and memberId stay 0 and enabled stays true.
     */
    constructor(loanTypeId: String, aaConfig: AAConfig) : this() {
        this.loanTypeId = loanTypeId
        this.minimumInterestRate = aaConfig.interestMin.toString()
        this.maximumInterestRate = aaConfig.interestMax.toString()
        this.tenorType = DurationUnit.find(aaConfig.tenorFormat)
    }

    /**
     * With a null parcel, numbers fall back to 0, enabled becomes false even though it defaults to
     * true, and both lists stay empty.
     */
    constructor(parcel: Parcel?) : this() {
        id = parcel?.readLong() ?: 0L
        memberId = parcel?.readLong() ?: 0L
        name = parcel?.readString()
        loanTypeId = parcel?.readString()
        minimumTenor = parcel?.readInt() ?: 0
        maximumTenor = parcel?.readInt() ?: 0
        minimumInterestRate = parcel?.readString()
        maximumInterestRate = parcel?.readString()
        enabled = parcel?.readByte() == 1.toByte()
        industries = arrayListOf<Industry>().apply { parcel?.readTypedList(this, Industry.CREATOR) }
        amountSettings = arrayListOf<AmountSetting>().apply { parcel?.readTypedList(this, AmountSetting.CREATOR) }
        // vintageInMonths travels as a string so that a null value survives the round trip, which
        // a written int could not do.
        vintageInMonths = parcel?.readString()?.toInt()
        cbsRating = parcel?.readString()
    }

    /**
     * Builds the map that toMap returns. forOrigination drops name and picks the industry format,
     * and io is handed to each AmountSetting.toMap. The tenor keys are minimum_tenure and
     * maximum_tenure, unlike the JSON names minimum_tenor and maximum_tenor.
     */
    private fun buildMap(forOrigination: Boolean, io: Boolean): HashMap<String, Any?> {
        val data = HashMap<String, Any?>().apply {
            if (!forOrigination) {
                this["name"] = name
            }
            this["loan_type_id"] = loanTypeId
            this["minimum_tenure"] = minimumTenor
            this["maximum_tenure"] = maximumTenor

            this["minimum_interest_rate"] = minimumInterestRate?.toDouble()
            this["maximum_interest_rate"] = maximumInterestRate?.toDouble()
            // Origination gets a list of ints. Otherwise it gets a comma-joined string, or an
            // empty String array when there are no industries.
            this["opted_out_industries"] = when (forOrigination) {
                true -> getIndustryIdList()
                false -> getIndustryIdsCsv()
            }
            this["vintage_in_months"] = vintageInMonths
            this["cbs_rating"] = cbsRating
            // This raw list is overwritten in the next block by a list of maps, one per
            // AmountSetting.
            this["amount_settings"] = amountSettings
            this["pic"] = "MOBILE"
            this["enabled"] = enabled
        }

        data.apply {
            val map = mutableListOf<HashMap<String, Any?>>()
            amountSettings.forEach {  item ->
                map.add(item.toMap(io))
            }
            this["amount_settings"] = map
        }

        return data
    }

    /**
     * Joins the ids with commas and drops the trailing comma, so ids 3 and 7 give "3,7". A null id
     * appends the text null.
     */
    private fun getIndustryIdsCsv(): Any {
        return with(StringBuilder()) {
            industries.forEach {
                append(it.industryId)
                append(",")
            }
            // The empty case returns an array rather than a string, which is why the return type
            // is Any.
            if (this.isEmpty()) { arrayOf<String>() } else { toString().dropLast(1) }
        }
    }

    /**
     * Parses each id to Int and maps a null id to -1, so ids 3 and null give [3, -1]. A
     * non-numeric id makes toInt throw.
     */
    private fun getIndustryIdList(): List<Int> {
        return mutableListOf<Int>().apply {
            for (i in industries) {
                add(
                    when (i.industryId) {
                        null -> -1
                        else -> i.industryId?.toInt() ?: -1
                    }
                )
            }
        }
    }

    fun toMap(forOrigination: Boolean, io: Boolean): Map<String, Any?> = buildMap(forOrigination, io)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel?.writeLong(id)
        parcel?.writeLong(memberId)
        parcel?.writeString(name)
        parcel?.writeString(loanTypeId)
        parcel?.writeInt(minimumTenor)
        parcel?.writeInt(maximumTenor)
        parcel?.writeString(minimumInterestRate)
        parcel?.writeString(maximumInterestRate)
        parcel?.writeByte(if (enabled) 1 else 0)
        parcel?.writeTypedList(industries)
        parcel?.writeTypedList(amountSettings)
        parcel?.writeString(vintageInMonths?.toString())
        parcel?.writeString(cbsRating)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoanTypeSettings> = LoanTypeSettingsCreator()
    }

    class Industry() : Parcelable {

        @Expose
        @SerializedName("industry_id")
        var industryId: String? = null
            private set

        constructor(parcel: Parcel?) : this() {
            industryId = parcel?.readString()
        }

        constructor(industryId: String?) : this() {
            this.industryId = industryId
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel?.writeString(industryId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Industry> = IndustryCreator()
        }

        class IndustryCreator : Parcelable.Creator<Industry> {
            override fun createFromParcel(parcel: Parcel?): Industry {
                return Industry(parcel)
            }

            override fun newArray(size: Int): Array<Industry?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * One amount band: minimum and maximum as strings, plus an optional numeric range pair.
     */
    class AmountSetting(
            @Expose @SerializedName("minimum_amount") var minimumAmount: String? = null,
            @Expose @SerializedName("maximum_amount") var maximumAmount: String? = null,
            @Expose @SerializedName("loan_amount_range") var loanAmountRange : List<Long?>? = null) : Parcelable {

        /**
         * Each bound is read from loanAmountRange only when it has exactly two entries, and is
         * null otherwise. Because it is lazy, it keeps the value seen on first access even if
         * loanAmountRange changes later.
         */
        val minimumAmountValue: Long? by lazy { loanAmountRange.takeIf { it?.size == 2 }?.let { it[0] } }
        val maximumAmountValue: Long? by lazy { loanAmountRange.takeIf { it?.size == 2 }?.let { it[1] } }

        constructor(parcel: Parcel) : this(
                minimumAmount = parcel.readString(),
                maximumAmount = parcel.readString()
        ) {
            // The range list is read after the two strings, matching the order in writeToParcel,
            // into a fresh ArrayList.
            loanAmountRange = arrayListOf<Long>().apply { parcel.readList(this as List<*>, Long::class.java.classLoader) }
        }

        /**
         * Uses camelCase keys, unlike the outer map. With forLoanType the range is the parsed
         * pair, so range [1000, 5000] gives [1000, 5000]; otherwise it is [null, null] whatever
         * the range holds.
         */
        fun toMap(forLoanType: Boolean): HashMap<String, Any?> {
            return HashMap<String, Any?>().apply {
                this["minimumAmount"] = minimumAmount
                this["maximumAmount"] = maximumAmount

                when (forLoanType) {
                    true -> this["loanAmountRange"] = listOf(minimumAmountValue, maximumAmountValue)
                    false -> this["loanAmountRange"] = listOf(null, null)
                }
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(minimumAmount)
            parcel.writeString(maximumAmount)
            parcel.writeList(loanAmountRange as List<*>?)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field Android requires,
         * and it is what the outer class passes to readTypedList.
         */
        companion object CREATOR : Parcelable.Creator<AmountSetting> {
            override fun createFromParcel(parcel: Parcel): AmountSetting {
                return AmountSetting(parcel)
            }

            override fun newArray(size: Int): Array<AmountSetting?> {
                return arrayOfNulls(size)
            }
        }
    }

    class LoanTypeSettingsCreator : Parcelable.Creator<LoanTypeSettings> {
        override fun createFromParcel(parcel: Parcel?): LoanTypeSettings {
            return LoanTypeSettings(parcel)
        }

        override fun newArray(size: Int): Array<LoanTypeSettings?> {
            return arrayOfNulls(size)
        }
    }
}
