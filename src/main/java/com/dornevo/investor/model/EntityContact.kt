package com.dornevo.investor.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Model for storing the entity and mobile phone number data
 */
class EntityContact() : Parcelable {

    /**
     * Holds the entity object of the user
     */
    @SerializedName("entity")
    @Expose
    var entity: RequestStatus? = null

    /**
     * Holds the mobile phone number of the user
     */
    @SerializedName("mobile_phone_number")
    @Expose
    var mobilePhoneNumber: RequestStatus? = null

    /**
     * Writes data to the parcel object
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Entity is written first, then mobilePhoneNumber. The constructor must read them in that
        // same order. A null value is written as a null marker and reads back as null.
        dest?.writeParcelable(entity, flags)
        dest?.writeParcelable(mobilePhoneNumber, flags)
    }

    override fun describeContents(): Int = 0

    constructor(parcel: Parcel?) : this() {
        // RequestStatus's class loader is passed so the framework can find and create that class
        // when unparcelling.
        entity = parcel?.readParcelable(RequestStatus::class.java.classLoader)
        mobilePhoneNumber = parcel?.readParcelable(RequestStatus::class.java.classLoader)
    }

    companion object CREATOR : Parcelable.Creator<EntityContact> {
        override fun createFromParcel(parcel: Parcel?): EntityContact {
            return EntityContact(parcel)
        }

        override fun newArray(size: Int): Array<EntityContact?> {
            return arrayOfNulls(size)
        }

    }
}
