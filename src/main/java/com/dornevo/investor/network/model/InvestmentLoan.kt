/*
 * Pairs an investment id with a loan id, each parsed from the JSON key of the same name.
 */
package com.dornevo.investor.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class InvestmentLoan(
	@SerializedName("investmentId") @Expose val investmentId : String? = null,
	@SerializedName("loanId") @Expose val loanId : Long? = null
) {
	
	/**
	 * Equality and hash ignore loanId, so loans that share an investmentId count as one in sets
	 * and maps.
	 */
	override fun equals(other: Any?): Boolean {
		if (other !is InvestmentLoan) return false
		return investmentId == other.investmentId
	}
	
	override fun hashCode(): Int = investmentId?.hashCode() ?: 0
}
