/*
 * Request record holding from and to category codes, a status code and two timestamps as strings.
 * It is filled by Gson or from an Android Parcel. The raw strings are turned into enums lazily on
 * first access.
 */
package com.dornevo.investor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequestStatus : Parcelable {
    @SerializedName("from")
    @Expose
    var from: String? = null
    @SerializedName("to")
    @Expose
    var to: String? = null
    @SerializedName("status")
    @Expose
    var status: String? = null
    @SerializedName("next_request_at")
    @Expose
    var nextRequestAt: String? = null
    @SerializedName("requested_at")
    @Expose
    var requestedAt: String? = null

    constructor()

    /**
     * A null parcel leaves every field null. Reads must follow the order writeToParcel uses: from,
     * to, nextRequestAt, requestedAt, status.
     */
    constructor(p: Parcel?) : this() {
        p?.let {
            this.from = p.readString()
            this.to = p.readString()
            this.nextRequestAt = p.readString()
            this.requestedAt = p.readString()
            this.status = p.readString()
        }
    }

    /**
     * Computed once, on first access, from the status at that moment, so setting status afterwards
     * does not change the result.
     */
    private val statusCodeLazy: ProcessStatus by lazy {
        ProcessStatus.findByCode(status)
    }
    private val fromTypeLazy: InvestorCategory by lazy {
        InvestorCategory.findByCode(from)
    }
    private val toTypeLazy: InvestorCategory by lazy {
        InvestorCategory.findByCode(to)
    }

    fun getStatusCode(): ProcessStatus {
        return statusCodeLazy
    }

    fun getFromType(): InvestorCategory {
        return fromTypeLazy
    }

    /**
     * The write order must match the read order in the Parcel constructor. Swapping two lines
     * would silently swap the fields on the receiving side.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.let {
            it.writeString(from)
            it.writeString(to)
            it.writeString(nextRequestAt)
            it.writeString(requestedAt)
            it.writeString(status)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android looks up a Parcelable's creator by that static field.
     */
    companion object CREATOR : Parcelable.Creator<RequestStatus> {
        override fun createFromParcel(parcel: Parcel): RequestStatus {
            return RequestStatus(parcel)
        }

        override fun newArray(size: Int): Array<RequestStatus?> {
            return arrayOfNulls(size)
        }
    }
}
