/*
 * Deposit result pairing a decoded photo with the document holder it belongs to, or a failure. The
 * holder type is imported under the DepositDocument alias. Equality and hashing cover photo,
 * holder and error together.
 */
package com.dornevo.investor.deposit.fragment.data

import android.graphics.Bitmap
import com.dornevo.investor.depositsg.DepositSgFragment.UploadDocument as DepositDocument

internal class PhotoDepositData(
        val photo: Bitmap? = null,
        val docHolder: DepositDocument?=null,
        private val throwable: Throwable? = null
) : DepositDataBase(throwable) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhotoDepositData) return false

        // Bitmap does not override equals, so this compares references, and two decodes of the
        // same file never count as equal.
        if (photo != other.photo) return false
        if (docHolder != other.docHolder) return false
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        var result = photo?.hashCode() ?: 0
        result = 31 * result + (docHolder?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GetPhotoDepositSgFragmentData(photo=$photo, docHolder=$docHolder, throwable=$error)"
    }
}
