/*
 * Lookup entry with an id, a code, several name fields and a sort order, read by Gson and carried
 * between Android components as a Parcelable. The parcel constructor and writeToParcel handle
 * seven values in one fixed order. enabled has no Gson annotations and is set only from a parcel.
 */
package com.dornevo.investor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LookupItem() : Parcelable {
    @Expose
    @SerializedName("id")
    var id: String? = null
        private set

    @Expose
    @SerializedName("code")
    var code: String? = null
        private set

    @Expose
    @SerializedName("name")
    var name: String? = null
        private set

    @Expose
    @SerializedName("en_name")
    var englishName: String? = null
        private set

    @Expose
    @SerializedName("id_name")
    var idName: String? = null
        private set

    @Expose
    @SerializedName("order")
    var order: Int = 0
        private set

    var enabled: Boolean = false
        private set

    /**
     * Reads in the write order: five strings, an int, then a byte. A null parcel leaves the
     * strings null, order 0 and enabled false, since a null byte never equals 1.
     */
    constructor(parcel: Parcel?) : this() {
        id = parcel?.readString()
        code = parcel?.readString()
        name = parcel?.readString()
        englishName = parcel?.readString()
        idName = parcel?.readString()
        order = parcel?.readInt() ?: 0
        enabled = parcel?.readByte() == 1.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel?.writeString(id)
        parcel?.writeString(code)
        parcel?.writeString(name)
        parcel?.writeString(englishName)
        parcel?.writeString(idName)
        parcel?.writeInt(order)
        // Stores the Boolean as byte 1 or 0, and the constructor treats only 1 as true.
        parcel?.writeByte(if (enabled) 1.toByte() else 0.toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = LookupItemCreator()
    }

    class LookupItemCreator : Parcelable.Creator<LookupItem> {
        override fun createFromParcel(parcel: Parcel?): LookupItem {
            return LookupItem(parcel)
        }

        override fun newArray(size: Int): Array<LookupItem?> {
            return arrayOfNulls(size)
        }
    }
}
