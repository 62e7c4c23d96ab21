/*
 * Drives the wealth-information screen by loading loan data or SA value lists, saving a
 * WealthInfo, and answering country and employment-order checks. Every async result, success or
 * failure, reaches the screen as a FragmentData through postBaseData, with each subscription
 * passed to addDisposable. The nested zipper objects turn raw repository lists into those
 * FragmentData types.
 */
package com.dornevo.investor.nui.launch.sa.wealth

import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.EmploymentStatus
import com.dornevo.investor.model.IncomeProfile
import com.dornevo.investor.model.LookupItem
import com.dornevo.investor.model.NamedOption
import com.dornevo.investor.model.WealthInfo
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.sa.results.DataWealthInfoFragmentData
import com.dornevo.investor.nui.launch.sa.results.FragmentData
import com.dornevo.investor.nui.launch.sa.results.SAValuesWealthInfoFragmentData
import com.dornevo.investor.nui.launch.sa.results.SaveSAFragmentData
import com.dornevo.investor.profile.SAValueLists
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.subscribeBy

class WealthViewModel constructor(
        override val repo: AccountRepository
) : BaseViewModel<FragmentData>(repo) {

    fun getCountryType(): CurrencyType {
        return repo.getUser()
    }

    /**
     * Each call posts one result. The loan branch posts a DataWealthInfoFragmentData and the other
     * branch a SAValuesWealthInfoFragmentData. On error, the same type carries the throwable, so
     * the observer can tell by the type which load failed.
     */
    fun loadSaData(isLoan: Boolean) {
        if (isLoan) {
            // Malaysia additionally loads the offers list alongside the loan list
            val singleList = if (getCountryType() == CurrencyType.TYPE_MALAYSIA) {
                // The zip emits only once both the loan list and the offers succeed; if either
                // fails, the error goes to onError and nothing partial is posted.
                Single.zip(
                        repo.getLoanList(), repo.getOffers(CurrencyType.TYPE_MALAYSIA),
                        ResultZipper
                )
            } else {
                // Outside Malaysia no offers are requested, so the result is built from the loan
                // list alone.
                repo.getLoanList().flatMap(ResultWrapper)
            }

            addDisposable(singleList
                    .compose(applySchedulersForSingle())
                    .compose(createLoadingSingleTransformer())
                    .subscribeBy(
                            onSuccess = { postBaseData(it) },
                            onError = { postBaseData(DataWealthInfoFragmentData(error = it)) }
                    ))
        } else {

            // All three requests must succeed for StateZipper to run; a failure in any one posts
            // the error instead.
            val zip = Single.zip(
                    repo.getSAValues(),
                    repo.getPaymentMethods(),
                    repo.getNotifications(),
                    StateZipper
            )

            addDisposable(zip
                    .compose(createLoadingSingleTransformer())
                    .compose(applySchedulersForSingle())
                    .subscribeBy(
                            onSuccess = { postBaseData(it) },
                            onError = { postBaseData(SAValuesWealthInfoFragmentData(error = it)) }
                    ))
        }
    }

    /**
     * Built fresh on each call from repo.getUserStatus() alone.
     */
    fun getWealthInfo() = WealthInfo(
            repo.getUserStatus()
    )


    /**
     * The Completable carries no value, so success posts an empty SaveSAFragmentData and failure
     * posts one built from the throwable.
     */
    fun saveWealthInfo(wealthInfo: WealthInfo, isLoan: Boolean) {
        addDisposable(repo.saveWealthInfo(wealthInfo, isLoan)
                .compose(applySchedulersForCompletable())
                .compose(createLoadingCompletableTransformer())
                .subscribeBy(
                        onComplete = { postBaseData(SaveSAFragmentData()) },
                        onError = { postBaseData(SaveSAFragmentData(it)) }
                ))
    }

    fun isMalaysia(): Boolean {
        return repo.getUser() == CurrencyType.TYPE_MALAYSIA
    }

    fun isNotMalaysia(): Boolean {
        return repo.getUser() != CurrencyType.TYPE_MALAYSIA
    }

    /**
     * For example, Malaysia with employmentStatusOrder 3 gives true, while Singapore with order 3
     * gives false.
     */
    fun isMalaysiaTypeThree(wealthInfo: WealthInfo): Boolean {
        return (repo.getUser() == CurrencyType.TYPE_MALAYSIA
                && wealthInfo.employmentStatusOrder == 3)
    }

    /**
     * Malaysia with order 4 gives true, Indonesia with order 4 gives false, and any country with
     * order 3 gives false.
     */
    fun isNotIndonesiaTypeFour(wealthInfo: WealthInfo): Boolean {
        return (repo.getUser() != CurrencyType.TYPE_INDONESIA
                && wealthInfo.employmentStatusOrder == 4)
    }

    fun isTypeOne(wealthInfo: WealthInfo): Boolean {
        return wealthInfo.employmentStatusOrder == 1
    }

    /**
     * && binds tighter than ||, so this is true for Malaysia with order 5 or Singapore with order
     * 3; Malaysia with order 3 gives false.
     */
    fun isMalaysiaTypeFiveOrSingaporeTypeThree(wealthInfo: WealthInfo): Boolean {
        return (repo.getUser() == CurrencyType.TYPE_MALAYSIA && wealthInfo.employmentStatusOrder == 5
                || repo.getUser() == CurrencyType.TYPE_SINGAPORE && wealthInfo.employmentStatusOrder == 3)
    }

    fun isTypeTwo(wealthInfo: WealthInfo): Boolean {
        return wealthInfo.employmentStatusOrder == 2
    }


    /**
     * Used with flatMap in the non-Malaysia loan path; it wraps the list in an already-completed
     * Single.
     */
    object ResultWrapper : Function<List<EmploymentStatus>, SingleSource<out DataWealthInfoFragmentData>> {
        override fun apply(it: List<EmploymentStatus>): SingleSource<out DataWealthInfoFragmentData> {
            return Single.just(DataWealthInfoFragmentData(it))
        }
    }

    object ResultZipper : BiFunction<List<EmploymentStatus>, List<NamedOption>,
            DataWealthInfoFragmentData> {
        override fun apply(t1: List<EmploymentStatus>, t2: List<NamedOption>): DataWealthInfoFragmentData {
            return DataWealthInfoFragmentData(t1, t2)
        }
    }

    /**
     * Arguments arrive in the zip order of SA values, payment methods, then notifications, and are
     * passed on in that order.
     */
    object StateZipper : Function3<SAValueLists, List<IncomeProfile>, List<LookupItem>, SAValuesWealthInfoFragmentData> {
        override fun apply(t1: SAValueLists, t2: List<IncomeProfile>, t3: List<LookupItem>):
                SAValuesWealthInfoFragmentData {
            return SAValuesWealthInfoFragmentData(t1, t2, t3)
        }
    }
}
