/*
 * Parcelable Gson pair of id and name with private setters, so values come only from JSON or from
 * a Parcel. Reading and writing both keep the order id, then name.
 */
package com.dornevo.investor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class IdName() : Parcelable {

    @Expose
    @SerializedName("id")
    var id: String? = null
        private set
    @Expose
    @SerializedName("name")
    var name: String? = null
        private set

    constructor(parcel: Parcel?) : this() {
        // With a null parcel both fields stay null.
        id= parcel?.readString()
        name=parcel?.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel?.writeString(id)
        parcel?.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR:Parcelable.Creator<IdName>{
        override fun createFromParcel(parcel: Parcel?): IdName = IdName(parcel)
        override fun newArray(size: Int): Array<IdName?> = arrayOfNulls(size)
    }
}
