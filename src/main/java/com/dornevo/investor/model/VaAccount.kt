/*
 * Gson model of a VaAccount record in which accountNumber is the only public field and the only
 * one marked @Expose. The other nine are private and are used only by equals, hashCode and
 * toString. If the Gson instance is set to require @Expose, only accountNumber is filled from
 * JSON. Equality and hashing cover all ten fields, and the nested note, updatedAt and updatedBy
 * rely on their own equals and hashCode.
 */
package com.dornevo.investor.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VaAccount (
    @SerializedName("member_id")
    private val memberId: String? = null,
    @SerializedName("trx_id")
    private val trxId: String? = null,
    @Expose
    @SerializedName("account_number")
    val accountNumber: String? = null,
    @SerializedName("note")
    private val note: Note? = null,
    @SerializedName("updated_at")
    private val updatedAt: UpdatedAt? = null,
    @SerializedName("updated_by")
    private val updatedBy: UpdatedBy? = null,
    @SerializedName("created_at")
    private val createdAt: String? = null,
    @SerializedName("id")
    private val id: String? = null,
    @SerializedName("created_by")
    private val createdBy: String? = null,
    @SerializedName("status")
    private val status: String? = null
) {
    /**
     * Note compares by value through its own equals, while UpdatedAt and UpdatedBy compare by
     * whatever equality those types define.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VaAccount) return false
        if (memberId != other.memberId) return false
        if (trxId != other.trxId) return false
        if (accountNumber != other.accountNumber) return false
        if (note != other.note) return false
        if (updatedAt != other.updatedAt) return false
        if (updatedBy != other.updatedBy) return false
        if (createdAt != other.createdAt) return false
        if (id != other.id) return false
        if (createdBy != other.createdBy) return false
        if (status != other.status) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the same 31-multiplier scheme as Note and BankInfo2, and a nested note adds its own
        // hash, for example 38347 for Note(false, null), before the later multiplications.
        var result = memberId?.hashCode() ?: 0
        result = 31 * result + (trxId?.hashCode() ?: 0)
        result = 31 * result + (accountNumber?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (updatedBy?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (createdBy?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the status field under the name idStatus, and the class itself under the label
     * VAAccount.
     */
    override fun toString(): String {
        return "VAAccount(memberId=$memberId, trxId=$trxId, accountNumber=$accountNumber, note=$note, updatedAt=$updatedAt, updatedBy=$updatedBy, createdAt=$createdAt, id=$id, createdBy=$createdBy, idStatus=$status)"
    }
}
