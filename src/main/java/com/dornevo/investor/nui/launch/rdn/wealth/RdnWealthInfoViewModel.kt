/*
 * Wraps AccountRepository calls for the wealth-info step in RxJava chains and reports each outcome
 * by posting an RdnFragmentData subtype, which the fragment receives in onBaseData. Each chain
 * adds a loading transformer and the shared schedulers, and its subscription goes to
 * addDisposable. Errors are never thrown to callers; they travel inside the same result type as
 * success, carried as a throwable.
 */
package com.dornevo.investor.nui.launch.rdn.wealth

import com.dornevo.investor.model.RdnWealthInfo
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.IncomeProfile
import com.dornevo.investor.model.LookupItem
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.rdn.result.GetEmploymentStatusRdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.GetSAValuesRdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.RdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.SaveRdnFragmentData
import com.dornevo.investor.profile.SAValueLists
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.Single
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.subscribeBy

class RdnWealthInfoViewModel(override val repo: AccountRepository) :
    BaseViewModel<RdnFragmentData>(repo) {

    fun getSaInfo(): CurrencyType = repo.getUser()

    /**
     * Success and failure both post GetEmploymentStatusRdnFragmentData, the failure one carrying
     * only the throwable, so onBaseData handles a single type.
     */
    fun loadEmploymentStatus() {
        val request = repo
            .getLoanList()
            .compose(applySchedulersForSingle())
            .compose(createLoadingSingleTransformer())
        addDisposable(
            request.subscribeBy(
                onError = {
                    postBaseData(GetEmploymentStatusRdnFragmentData(throwable = it))
                },
                onSuccess = {
                    postBaseData(GetEmploymentStatusRdnFragmentData(it))
                }
            )
        )
    }

    /**
     * Returns a new object on each call, seeded from the repository's user status; the fragment
     * caches a single one in its lazy property.
     */
    fun getRdnWealthInfo(): RdnWealthInfo {
        return RdnWealthInfo(repo.getUserStatus())
    }

    fun loadSaValues() {
        // zip waits for all three sources and emits once; if any source fails, the combined Single
        // fails and only the error result is posted.
        val request = Single.zip(
            repo.getSAValues(),
            repo.getPaymentMethods(),
            repo.getNotifications(),
            WealthInfoCombiner
        )
            .compose(applySchedulersForSingle())
            .compose(createLoadingSingleTransformer())
        addDisposable(
            request.subscribeBy(
                onError = {
                    postBaseData(GetSAValuesRdnFragmentData(throwable = it))
                },
                onSuccess = {
                    postBaseData(it)
                }
            )
        )
    }

    /**
     * isContinue is passed to the repository unchanged; on completion an empty SaveRdnFragmentData
     * is posted, and on error one built from the throwable.
     */
    fun saveRdnWealthInfo(rdnWealthInfo: RdnWealthInfo, isContinue: Boolean) {
        val completable = repo
            .saveRdnWealthInfo(
                rdnWealthInfo, isContinue
            )
            .compose(createLoadingCompletableTransformer())
            .compose(applySchedulersForCompletable())
        addDisposable(
            completable.subscribeBy(
                onError = {
                    postBaseData(SaveRdnFragmentData(it))
                },
                onComplete = {
                    postBaseData(SaveRdnFragmentData())
                }
            )
        )
    }

    // Combines the three SA value sources into a single result.
    private object WealthInfoCombiner :
        Function3<@JvmSuppressWildcards SAValueLists,
                @JvmSuppressWildcards List<IncomeProfile>,
                @JvmSuppressWildcards List<LookupItem>,
                @JvmSuppressWildcards GetSAValuesRdnFragmentData> {
        override fun apply(t1: SAValueLists, t2: List<IncomeProfile>, t3: List<LookupItem>) =
            GetSAValuesRdnFragmentData(t1, t2, t3)
    }

    /**
     * An order of 5 gives true; 4 or 6 give false.
     */
    fun isStatusFive(rdnWealthInfo: RdnWealthInfo): Boolean {
        return rdnWealthInfo.rdnEmploymentStatusOrder == 5
    }

    /**
     * True for every order except 5, 6 and 7; for example, 4 and 8 both give true, so any order
     * from 8 to 10 also satisfies isStatusEightToTen.
     */
    fun isStatusOutsideFiveToSeven(rdnWealthInfo: RdnWealthInfo): Boolean {
        return (rdnWealthInfo.rdnEmploymentStatusOrder != 5) &&
                (rdnWealthInfo.rdnEmploymentStatusOrder != 6) &&
                (rdnWealthInfo.rdnEmploymentStatusOrder != 7)
    }

    /**
     * Matches only 8, 9 and 10; 7 or 11 gives false.
     */
    fun isStatusEightToTen(rdnWealthInfo: RdnWealthInfo): Boolean {
        return when (rdnWealthInfo.rdnEmploymentStatusOrder) {
            8, 9, 10 -> true
            else -> false
        }
    }
}
