/*
 * Holds one note on a collection, filled from JSON by Gson through the annotated fields and passed
 * between Android components as a Parcelable. The parcel constructor reads fields in the same
 * order writeToParcel writes them, so both must change together, and the nested creator rebuilds
 * instances through that constructor.
 */
package com.dornevo.investor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CollectionNote() : Parcelable {

    @Expose
    @SerializedName("collectionId")
    private var collectionId: Long? = null

    @Expose
    @SerializedName("isActive")
    private var isActive: Boolean? = null

    @Expose
    @SerializedName("noteText")
    var noteText: String? = null
        private set

    @Expose
    @SerializedName("enteredDate")
    var enteredDate: Long? = null
        private set

    constructor(parcel: Parcel?) : this() {
        collectionId = parcel?.readLong()
        // A null parcel and a stored 0 both give false, so isActive is never null after this
        // constructor runs.
        isActive = parcel?.readByte() == 1.toByte()
        noteText = parcel?.readString()
        enteredDate = parcel?.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null id or date is written as 0 and comes back as 0, not null.
        parcel?.writeLong(collectionId ?: 0)
        parcel?.writeByte(if (isActive == true) 1 else 0)
        parcel?.writeString(noteText)
        parcel?.writeLong(enteredDate ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionNote> = CollectionNoteCreator()
    }

    class CollectionNoteCreator : Parcelable.Creator<CollectionNote> {
        override fun createFromParcel(parcel: Parcel?): CollectionNote {
            return CollectionNote(parcel)
        }

        override fun newArray(size: Int): Array<CollectionNote?> {
            return arrayOfNulls(size)
        }
    }
}
