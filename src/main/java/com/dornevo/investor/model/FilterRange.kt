/*
 * Filter entry read by Gson from the enum and range keys and passed between Android components as
 * a Parcelable; setters are private, so values come only from Gson or from a parcel.
 */
package com.dornevo.investor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FilterRange() : Parcelable {
    @Expose
    @SerializedName("enum")
    var type: String? = null
        private set

    @Expose
    @SerializedName("range")
    var range: String? = null
        private set


    /**
     * Reads type then range, the same order writeToParcel writes them; changing one order without
     * the other would swap the two fields.
     */
    constructor(parcel: Parcel) : this() {
        type = parcel.readString()
        range = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(range)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by that name to
         * rebuild instances from a parcel.
         */
        @JvmField
        val CREATOR = FilterRangeCreator()
    }

    class FilterRangeCreator : Parcelable.Creator<FilterRange> {
        override fun createFromParcel(parcel: Parcel): FilterRange {
            return FilterRange(parcel)
        }

        override fun newArray(size: Int): Array<FilterRange?> {
            return arrayOfNulls(size)
        }
    }
}
