/*
 * Parcelable Gson model of a country that can be passed between Android components in a Parcel.
 * The Parcel constructor and writeToParcel must handle the same ten fields in the same order: id,
 * countryCode, code, name, enName, idName, order, createdAt, createdBy, then selected. Adding or
 * reordering a field on one side only shifts every later value. id and name have private setters,
 * so they are set only by Gson or from a Parcel.
 */
package com.dornevo.investor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Country() : Parcelable{
    @Expose
    @SerializedName("country_code")
    private var countryCode: String? = CurrencyType.TYPE_SINGAPORE.code
    @Expose
    @SerializedName("id")
    var id: String? = null
        private set
    @Expose
    @SerializedName("code")
    private var code: String? = null
    @Expose
    @SerializedName("name")
    var name: String? = null
        private set
    @Expose
    @SerializedName("en_name")
    private var enName: String? = null
    @Expose
    @SerializedName("id_name")
    private var idName: String? = null
    @Expose
    @SerializedName("order")
    private var order: Int = 0
    @Expose
    @SerializedName("createdAt")
    private var createdAt: String? = null
    @Expose
    @SerializedName("createdBy")
    private var createdBy: String? = null
    var selected: Boolean = false

    constructor(parcel: Parcel?) : this() {
        id = parcel?.readString()
        // A null string read back, or a null parcel, restores the TYPE_SINGAPORE default rather
        // than leaving null.
        countryCode = parcel?.readString() ?: CurrencyType.TYPE_SINGAPORE.code
        code = parcel?.readString()
        name = parcel?.readString()
        enName = parcel?.readString()
        idName = parcel?.readString()
        // A null parcel leaves order at 0.
        order = parcel?.readInt() ?: 0
        createdAt = parcel?.readString()
        createdBy = parcel?.readString()
        // Stored as a single byte, 1 for true and 0 for false; with a null parcel the comparison
        // yields false.
        selected = parcel?.readByte() == 1.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel?. writeString(id)
        parcel?.writeString(countryCode)
        parcel?.writeString(code)
        parcel?.writeString(name)
        parcel?.writeString(enName)
        parcel?.writeString(idName)
        parcel?.writeInt(order)
        parcel?.writeString(createdAt)
        parcel?.writeString(createdBy)
        parcel?.writeByte(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android Parcelable machinery can rebuild instances; newArray returns an
     * array filled with nulls.
     */
    companion object CREATOR: Parcelable.Creator<Country>{
        override fun createFromParcel(parcel: Parcel?): Country = Country(parcel)
        override fun newArray(size: Int): Array<Country?> = arrayOfNulls(size)
    }

}
