/*
 * Loads the bank and currency lists together and saves bank details through AccountRepository,
 * posting every outcome as FragmentData for the fragment. Both calls pass through BaseViewModel's
 * loading and scheduler transformers and register their subscriptions with addDisposable.
 */
package com.dornevo.investor.nui.launch.sa.bankinfo

import com.dornevo.investor.model.Bank
import com.dornevo.investor.model.BankInfo2
import com.dornevo.investor.model.Currency
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.sa.results.FragmentData
import com.dornevo.investor.nui.launch.sa.results.GetBanksAndCurrenciesBankInfoFragmentData
import com.dornevo.investor.nui.launch.sa.results.SaveSAFragmentData
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy

class BankInfoViewModel(override val repo: AccountRepository) : BaseViewModel<FragmentData>(repo) {
    /**
     * Joins the two lists only when both requests succeed; if either fails, the zip fails and
     * loadData posts a data object holding just the error.
     */
    private object BankInfoZipper : BiFunction<List<Bank>, List<Currency>, GetBanksAndCurrenciesBankInfoFragmentData> {
        override fun apply(banks: List<Bank>, currencies: List<Currency>): GetBanksAndCurrenciesBankInfoFragmentData {
            return GetBanksAndCurrenciesBankInfoFragmentData(banks, currencies)
        }
    }

    fun getCountry(): CurrencyType = repo.getUser()

    // Country code of the platform's default currency
    fun getCountryCode(): String = when(repo.getUser()) {
        CurrencyType.TYPE_INDONESIA -> "47"
        CurrencyType.TYPE_MALAYSIA -> "75"
        CurrencyType.TYPE_SINGAPORE -> "98"
    }

    /**
     * Each call makes a new BankInfo2 from the user status, so the fragment keeps one via lazy.
     */
    fun createBankInfo(): BankInfo2 = BankInfo2(repo.getUserStatus())

    fun loadData() {
        val banksAndCurrenciesSingle = Single.zip(repo.getBanks(), repo.getCurrencies(), BankInfoZipper)
        val bankAccountTransformedSingle = banksAndCurrenciesSingle
                .compose(createLoadingSingleTransformer())
                .compose(applySchedulersForSingle())
        addDisposable(bankAccountTransformedSingle.subscribeBy(
                onSuccess = { postBaseData(it) },
                onError = { postBaseData(GetBanksAndCurrenciesBankInfoFragmentData(error = it)) }
        ))
    }

    /**
     * Completion posts a SaveSAFragmentData with no error, which the fragment treats as success;
     * failure posts one carrying the error.
     */
    fun saveBankInfo(bankInfo: BankInfo2) {
        val saveSAObservable = repo.saveBankInfo(bankInfo)
        val saveSAObservableSE = saveSAObservable
                .compose(applySchedulersForCompletable())
                .compose(createLoadingCompletableTransformer())
        addDisposable(saveSAObservableSE.subscribeBy(
                onError = { postBaseData(SaveSAFragmentData(error = it)) },
                onComplete = { postBaseData(SaveSAFragmentData()) }
        ))
    }
}
