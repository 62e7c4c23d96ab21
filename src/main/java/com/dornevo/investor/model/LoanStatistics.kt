/*
 * Gson model for aggregate loan figures, with each property bound to a JSON key through
 * @SerializedName and marked @Expose. All values are nullable, so a key missing from the JSON
 * leaves its property null. copyFrom lets an existing instance take over another instance's values
 * in place, so holders of this reference see the new figures.
 */
package com.dornevo.investor.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LoanStatistics {

    @Expose
    @SerializedName("loan_crowdfunded")
    var loanCrowdfunded: Double? = null

    @Expose
    @SerializedName("number_of_loans")
    var numberOfLoans: Int? = null

    @Expose
    @SerializedName("repayment_rate")
    var repaymentRate: Double? = null

    @Expose
    @SerializedName("repayment_received")
    var repaymentReceived: Double? = null

    @Expose
    @SerializedName("funding_oppurtinity")
    var fundingOpportunity: Int? = null

    @Expose
    @SerializedName("loans_fullfillment_rate")
    var loansFulfillmentRate: Double? = null

    @Expose
    @SerializedName("default_rate")
    var defaultRate: Double? = null

    @Expose
    @SerializedName("country_success_rate_over_disbursement")
    var countrySuccessRateOverDisbursement: Double? = null

    @Expose
    @SerializedName("country_success_rate_over_outstanding")
    var countrySuccessRateOverOutstanding: Double? = null

    /**
     * A null argument leaves this instance unchanged. A non-null one overwrites all nine
     * properties, including with nulls, so a source missing a value clears that value here rather
     * than keeping the old one.
     */
    fun copyFrom(statistics: LoanStatistics?) {
        statistics?.let {
            this.loanCrowdfunded = it.loanCrowdfunded
            this.numberOfLoans = it.numberOfLoans
            this.repaymentRate = it.repaymentRate
            this.repaymentReceived = it.repaymentReceived
            this.fundingOpportunity = it.fundingOpportunity
            this.loansFulfillmentRate = it.loansFulfillmentRate
            this.defaultRate = it.defaultRate
            this.countrySuccessRateOverDisbursement = it.countrySuccessRateOverDisbursement
            this.countrySuccessRateOverOutstanding = it.countrySuccessRateOverOutstanding
        }
    }
}
