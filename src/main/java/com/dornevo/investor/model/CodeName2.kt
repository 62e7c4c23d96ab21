/*
 * Holds a code/name string pair that Gson fills from the JSON keys "code" and "name" and that
 * Android can pass between components as a Parcelable; the setters are private, so values arrive
 * only through Gson or the parcel constructor.
 */
package com.dornevo.investor.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CodeName2() : Parcelable {
    constructor(parcel: Parcel?) : this() {

        // Reads must stay in writeToParcel's order, code then name, or the two values swap.
        code = parcel?.readString()
        name = parcel?.readString()
    }


    @Expose
    @SerializedName("code")
    var code: String? = null
        private set

    @Expose
    @SerializedName("name")
    var name: String? = null
        private set

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel?.writeString(this.code)
        parcel?.writeString(this.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CodeName2> {
        override fun createFromParcel(parcel: Parcel?): CodeName2 {
            return CodeName2(parcel)
        }

        override fun newArray(size: Int): Array<CodeName2?> {
            return arrayOfNulls(size)
        }
    }

}
