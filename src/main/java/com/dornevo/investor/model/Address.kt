/*
 * Holds a postal address that Gson reads from snake_case JSON keys, and that is passed between
 * Android components as a Parcelable. The parcel constructor and writeToParcel must handle the
 * seven fields in the same order, and CREATOR uses that constructor to rebuild instances.
 */
package com.dornevo.investor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Address(): Parcelable {

    @Expose
    @SerializedName("country_name") var countryName: String ?= null

    @Expose
    @SerializedName("province_name") var provinceName: String ?= null

    @Expose
    @SerializedName("city_name") var cityName: String ?= null

    @Expose
    @SerializedName("district_name") var districtName: String ?= null

    @Expose
    @SerializedName("area_name") var areaName: String ?= null

    @Expose
    @SerializedName("area_id") var areaId: String ?= null

    @Expose
    @SerializedName("zip_code") var zipCode: String ?= null

    /**
     * Reads the fields in the exact order writeToParcel writes them: country, province, city,
     * district, area, area id, zip. Reordering either side moves every later value into the wrong
     * field.
     */
    constructor(parcel: Parcel) : this() {
        countryName = parcel.readString()
        provinceName = parcel.readString()
        cityName = parcel.readString()
        districtName = parcel.readString()
        areaName = parcel.readString()
        areaId = parcel.readString()
        zipCode = parcel.readString()
    }

    /**
     * areaId is left out of the result. A null field prints as the text "null", so an address with
     * only cityName "Jakarta" set gives "null, Jakarta, null, null, null, null".
     */
    fun getFullAddress(): String {
        return "$districtName, $cityName, $provinceName, $areaName, $zipCode, $countryName"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countryName)
        parcel.writeString(provinceName)
        parcel.writeString(cityName)
        parcel.writeString(districtName)
        parcel.writeString(areaName)
        parcel.writeString(areaId)
        parcel.writeString(zipCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Kotlin turns a companion object named CREATOR into the static CREATOR field that Android
     * looks up when it unparcels an Address.
     */
    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address {
            return Address(parcel)
        }

        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }
}
