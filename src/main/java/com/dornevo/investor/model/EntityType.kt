/*
 * Describes a member's entity type as received in JSON, and carries it between Android components
 * as a Parcelable with all four fields written as strings. kind turns the string id into a
 * TierType once, on first access. The parcel constructor and writeToParcel must keep the same
 * field order.
 */
package com.dornevo.investor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EntityType() : Parcelable {

    @Expose
    @SerializedName("code")
    private var code: String? = null

    @Expose
    @SerializedName("id")
    var id: String? = null
        private set

    @Expose
    @SerializedName("is_institutional")
    private var isInstitutional: String? = null

    @Expose
    @SerializedName("name")
    private var name: String? = null

    /**
     * A null id passes null to fromValue. A non-numeric id makes toInt throw on first access.
     */
    val kind: TierType by lazy {
        TierType.Lookup.fromValue(id?.toInt())
    }

    constructor(parcel: Parcel?) : this() {
        // With a null parcel every field stays null.
        parcel?.let {
            code = it.readString()
            id = it.readString()
            isInstitutional = it.readString()
            name = it.readString()
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel?.let {
            it.writeString(code)
            it.writeString(id)
            it.writeString(isInstitutional)
            it.writeString(name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EntityType> = EntityTypeCreator()
    }

    class EntityTypeCreator : Parcelable.Creator<EntityType> {
        override fun createFromParcel(parcel: Parcel?): EntityType {
            return EntityType(parcel)
        }

        override fun newArray(size: Int): Array<EntityType?> {
            return arrayOfNulls(size)
        }
    }
}
