/*
 * Deposit result holding an uploaded document's local path and server id, or a failure.
 */
package com.dornevo.investor.deposit.fragment.data

class UploadDocDepositData(
        val path: String? = null,
        val docId: Long? = null,
        private val throwable: Throwable? = null
) : DepositDataBase(throwable) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadDocDepositData) return false

        if (path != other.path) return false
        if (docId != other.docId) return false
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: path null and docId 5 give 0, then 31*0+5 = 5, then 31*5+0 = 155 with no error.
        var result = path?.hashCode() ?: 0
        result = 31 * result + (docId?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UploadDocDepositSgFragmentData(path=$path, docId=$docId, throwable=$error)"
    }
}
