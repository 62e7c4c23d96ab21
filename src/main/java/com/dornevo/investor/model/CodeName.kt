/*
 * Pairs a nullable code with a nullable name, which Gson fills from JSON and which can be passed
 * between Android components through its Parcelable form.
 */
package com.dornevo.investor.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Contains a code and a name
 */
class CodeName() : Parcelable {

    @SerializedName("code")
    @Expose
    var code: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.writeString(code)
        dest?.writeString(name)
    }

    override fun describeContents(): Int = 0

    /**
     * Reads code before name, the same order writeToParcel writes them; a null parcel leaves both
     * fields null.
     */
    constructor(parcel: Parcel?) : this() {
        code = parcel?.readString()
        name = parcel?.readString()
    }

    companion object CREATOR : Parcelable.Creator<CodeName> {
        override fun createFromParcel(parcel: Parcel?): CodeName {
            return CodeName(parcel)
        }

        override fun newArray(size: Int): Array<CodeName?> {
            return arrayOfNulls(size)
        }

    }
}
