/*
 * Portfolio summary for an investor as read by Gson: loan counts, fund totals, monthly repayment
 * figures, a yearly interest value kept as a string, and a nested breakdown of defaulted loans.
 * All fields are nullable with private setters, so a missing key stays null and outside code
 * cannot assign single fields. copyFrom lets one instance take over every value from another, so a
 * held summary object can be refreshed in place instead of replaced.
 */
package com.dornevo.investor.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InvestorSummary {
    @Expose
    @SerializedName("invested_loans")
    var investedLoans: Int?= null
        private set

    @Expose
    @SerializedName("loan_ongoing")
    var loanOngoing: Int?= null
        private set

    @Expose
    @SerializedName("percent_total_fund_received_invested")
    var percentTotalFundReceivedInvested: Double?= null
        private set

    @Expose
    @SerializedName("repayment_rate")
    var repaymentRate: Double?= null
        private set

    @Expose
    @SerializedName("funds_invested")
    var fundsInvested: Double?= null
        private set

    @Expose
    @SerializedName("funds_received")
    var fundsReceived: Double?= null
        private set

    @Expose
    @SerializedName("expected_repayment_this_month")
    var expectedRepaymentThisMonth: Double?= null
        private set

    @Expose
    @SerializedName("due_unpaid_repayment_this_month")
    var dueUnpaidRepaymentThisMonth: Double?= null
        private set

    @Expose
    @SerializedName("yearly_interest_earned")
    var yearlyInterestEarned: String?= null
        private set

    @Expose
    @SerializedName("total_principal_default_loan")
    var totalPrincipalDefaultLoan: Double?= null
        private set

    @Expose
    @SerializedName("investor_exposure")
    var investorExposure: Double?= null
        private set

    @Expose
    @SerializedName("default_classification")
    var defaultClassification: DefaultClassification?= null
        private set

    /**
     * Copies all twelve fields, nulls included, so keys missing from other clear values here; a
     * null other leaves this object unchanged. defaultClassification is assigned by reference, so
     * both summaries then share one nested object.
     */
    fun copyFrom(other: InvestorSummary?) {
        // Inside apply the bare names resolve to other, while this@InvestorSummary targets the
        // receiver; swapping the two would only copy fields onto themselves.
        other?.apply {
            this@InvestorSummary.investedLoans = investedLoans
            this@InvestorSummary.loanOngoing = loanOngoing
            this@InvestorSummary.percentTotalFundReceivedInvested = percentTotalFundReceivedInvested
            this@InvestorSummary.repaymentRate = repaymentRate
            this@InvestorSummary.fundsInvested = fundsInvested
            this@InvestorSummary.fundsReceived = fundsReceived
            this@InvestorSummary.expectedRepaymentThisMonth = expectedRepaymentThisMonth
            this@InvestorSummary.dueUnpaidRepaymentThisMonth = dueUnpaidRepaymentThisMonth
            this@InvestorSummary.yearlyInterestEarned = yearlyInterestEarned
            this@InvestorSummary.totalPrincipalDefaultLoan = totalPrincipalDefaultLoan
            this@InvestorSummary.investorExposure = investorExposure
            this@InvestorSummary.defaultClassification = defaultClassification
        }
    }

    /**
     * Counts and amounts for loans in recovery versus non-recoverable ones, each defaulting to
     * zero when its key is absent.
     */
    class DefaultClassification {
        @Expose
        @SerializedName("in_recovery_count")
        var inRecoveryCount = 0
            private set

        @Expose
        @SerializedName("non_recoverable_count")
        var nonRecoverableCount = 0
            private set

        @Expose
        @SerializedName("in_recovery_amount")
        var inRecoveryAmount = 0.0
            private set

        @Expose
        @SerializedName("non_recoverable_amount")
        var nonRecoverableAmount = 0.0
            private set
    }
}
