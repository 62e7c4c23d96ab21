/*
 * Per-loan exposure figures for an investor, read by Gson from snake_case keys; private setters
 * leave Gson as the only writer, and keys absent from the JSON keep the zero defaults set by the
 * initializers.
 */
package com.dornevo.investor.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InvestorLoanExposure {
    @Expose
    @SerializedName("loan_id")
    var loanId: Long = 0
        private set

    @Expose
    @SerializedName("total_investment_amount")
    var totalInvestmentAmount: Double = 0.0
        private set

    @Expose
    @SerializedName("exposure")
    var exposure: Double = 0.0
        private set

    @Expose
    @SerializedName("loan_number_with_exposure")
    var loanNumberWithExposure: Int = 0
        private set

    @Expose
    @SerializedName("total_number_of_investment")
    var totalNumberOfInvestment: Int = 0
        private set
}
