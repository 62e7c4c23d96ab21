/*
 * Wraps a single nullable code string that Gson reads from JSON and that can be passed between
 * Android components in its Parcelable form.
 */
package com.dornevo.investor.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Holds code information
 */
class CodeInfo() : Parcelable {

    /**
     * Simple code value
     */
    @SerializedName("code")
    @Expose
    var code: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
    }

    override fun describeContents(): Int = 0

    /**
     * Reads back the one string that writeToParcel wrote; any field added later must be written
     * and read in the same order.
     */
    constructor(parcel: Parcel) : this() {
        code = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<CodeInfo> {
        override fun createFromParcel(parcel: Parcel): CodeInfo {
            return CodeInfo(parcel)
        }

        override fun newArray(size: Int): Array<CodeInfo?> {
            return arrayOfNulls(size)
        }

    }
}
