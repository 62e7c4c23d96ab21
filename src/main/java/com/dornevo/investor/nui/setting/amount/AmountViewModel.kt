/*
 * Gives the amount settings screen the user's country and loyalty tier from the repository, and
 * loads loan amount ranges for it. loadLoanAmountRanges fetches the ranges as a Single, adding the
 * BaseViewModel loading and scheduler transformers. It then posts one
 * GetLoanAmountRangeActivityData. On success that result carries the fetched ranges plus the
 * caller's settingList and goldTierMinMaxList as they were passed; on failure it carries only the
 * error. isMaxExposureEnabled combines getCountry with getTierInfo.
 */
package com.dornevo.investor.nui.setting.amount

import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.LoanTypeSettings
import com.dornevo.investor.model.LoyaltyTier
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.setting.amount.data.AmountState
import com.dornevo.investor.nui.setting.amount.data.GetLoanAmountRangeActivityData
import com.dornevo.investor.repository.UserSessionRepository
import io.reactivex.rxkotlin.subscribeBy

class AmountViewModel(
    override val repo: UserSessionRepository
) : BaseViewModel<AmountState>(repo) {


    private fun getTierInfo(): LoyaltyTier {
        return repo.getTier().getTierType()
    }

    private fun isSingapore(): Boolean {
        return getCountry() == CurrencyType.TYPE_SINGAPORE
    }

    fun getCountry(): CurrencyType {
        return repo.getUser()
    }

    /**
     * True only for Singapore users whose tier passes LoyaltyTier.isGoldOrHigher; any other country
     * is always false.
     */
    fun isMaxExposureEnabled(): Boolean {
        return isSingapore() && LoyaltyTier.isGoldOrHigher(getTierInfo())
    }

    /**
     * Neither argument is read here; both are only passed through so the observer gets them
     * alongside the fetched ranges.
     */
    fun loadLoanAmountRanges(
        settingList: List<LoanTypeSettings.AmountSetting>?,
        goldTierMinMaxList: LongArray?
    ) {
        addDisposable(
            repo.getLoanAmountRange()
                .compose(createLoadingSingleTransformer())
                .compose(applySchedulersForSingle())
                .subscribe({
                    postBaseData(
                        GetLoanAmountRangeActivityData(
                            loanAmountRanges = it,
                            settingList = settingList,
                            goldTierMinMaxList = goldTierMinMaxList
                        )
                    )
                }, {
                    // On failure the caller's lists are dropped and every field except error keeps
                    // its null default.
                    postBaseData(GetLoanAmountRangeActivityData(error = it))
                })
        )
    }
}
