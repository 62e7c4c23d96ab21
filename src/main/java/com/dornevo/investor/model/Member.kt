/*
 * Holds a member's entity details and status as received in JSON, and passes them between Android
 * components as a Parcelable with three nested Parcelable objects. entity resolves
 * memberEntityCode to an InvestorCategory on every read. copyFrom refreshes this instance in place
 * from another Member.
 */
package com.dornevo.investor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Member() : Parcelable {

    @Expose
    @SerializedName("member_change_requests")
    var memberChangeRequests: EntityContact? = null
        private set

    @Expose
    @SerializedName("member_entity_code")
    var memberEntityCode: String? = null
        private set

    @Expose
    @SerializedName("member_entity_type")
    var memberEntityType: EntityType? = null
        private set

    @Expose
    @SerializedName("member_status")
    var memberStatus: CodeInfo? = null
        private set

    @Expose
    @SerializedName("activated_at")
    var activatedAt: String? = null
        private set

    /**
     * Not cached: each access calls findByCode again with the current code, so it follows updates
     * made by copyFrom.
     */
    val entity: InvestorCategory?
        get() = InvestorCategory.findByCode(memberEntityCode)

    /**
     * A null member changes nothing. Otherwise all five fields are replaced, and the nested
     * objects are shared with the source rather than copied.
     */
    fun copyFrom(member: Member?) {
        member?.let {
            memberChangeRequests = it.memberChangeRequests
            memberEntityCode = it.memberEntityCode
            memberEntityType = it.memberEntityType
            memberStatus = it.memberStatus
            activatedAt = it.activatedAt
        }
    }

    constructor(parcel: Parcel?) : this() {
        parcel?.let {
            // Nested objects are read with their own class loaders, in the order writeToParcel
            // writes them. A null parcel leaves every field null.
            memberChangeRequests = it.readParcelable(EntityContact::class.java.classLoader)
            memberEntityCode = it.readString()
            memberEntityType = it.readParcelable(EntityType::class.java.classLoader)
            memberStatus = it.readParcelable(CodeInfo::class.java.classLoader)
            activatedAt = it.readString()
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel?.let {
            it.writeParcelable(memberChangeRequests, flags)
            it.writeString(memberEntityCode)
            it.writeParcelable(memberEntityType, flags)
            it.writeParcelable(memberStatus, flags)
            it.writeString(activatedAt)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Member> = MemberCreator()
    }

    class MemberCreator : Parcelable.Creator<Member> {
        override fun createFromParcel(parcel: Parcel?): Member {
            return Member(parcel)
        }

        override fun newArray(size: Int): Array<Member?> {
            return arrayOfNulls(size)
        }
    }
}
