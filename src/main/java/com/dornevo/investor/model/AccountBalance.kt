/*
 * Holds an account's balance figures as Gson deserializes them from snake-case keys, with every
 * amount nullable and settable only from inside the class, so outside code can read the amounts
 * but never assign them. The one computed value, getTotalReceived, folds the income fields into a
 * single total and treats each missing amount as zero.
 */
package com.dornevo.investor.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AccountBalance {

    @SerializedName("available_Balance") @Expose var availableBalance: Double? = null
        private set
    @SerializedName("principal_Received") @Expose private var principalReceived: Double? = null
    @SerializedName("interest_Received") @Expose var interestReceived: Double? = null
        private set
    @SerializedName("late_Interest_Received") @Expose var lateInterestReceived: Double? = null
        private set
    @SerializedName("service_Fees") @Expose var serviceFees: Double? = null
        private set
    @SerializedName("witholding_Tax") @Expose var withholdingTax: Double? = null
        private set
    @SerializedName("investment_Amount") @Expose private var investmentAmount: Double? = null
    @SerializedName("pending_balance") @Expose private var pendingBalance: Double? = null
    @SerializedName("pending_invest") @Expose private var pendingInvest: Double? = null
    @SerializedName("pending_withdrawal") @Expose private var pendingWithdrawal: Double? = null
    @SerializedName("early_Received") @Expose var earlyReceived: Double? = null
        private set
    @SerializedName("deposit_Amount") @Expose var depositAmount: Double? = null
        private set
    @SerializedName("withdrawal_Amount") @Expose var withdrawalAmount: Double? = null
        private set
    @SerializedName("bonus_Received") @Expose var bonusReceived: Double? = null
        private set

    /**
     * Adds the interest, early and late-interest amounts, and adds bonusReceived only for
     * TYPE_MALAYSIA. With interest 10, early 2, late 1 and bonus 5, the result is 18 for Malaysia
     * and 13 for any other value.
     */
    fun getTotalReceived(countryType: CurrencyType): Double {
        return (interestReceived ?: 0.0) +
                (earlyReceived ?: 0.0) +
                (lateInterestReceived ?: 0.0) +
                if (countryType == CurrencyType.TYPE_MALAYSIA) { bonusReceived ?: 0.0 } else { 0.0 }
    }
}
