/*
 * Fetches deposit or withdrawal history from StatementRepository and posts the outcome as a typed
 * state for the fragment. Each load passes through the scheduler transformer and then the loading
 * transformer before subscribing.
 */
package com.dornevo.investor.nui.dashboard.transactionHistory.detail

import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.dashboard.transactionHistory.state.DepositTransactionListFragmentData as DepositListData
import com.dornevo.investor.nui.dashboard.transactionHistory.state.TransactionListState
import com.dornevo.investor.nui.dashboard.transactionHistory.state.WithdrawalTransactionListFragmentData as WithdrawalListData
import com.dornevo.investor.network.response.ValueItemsResponse
import com.dornevo.investor.repository.StatementRepository
import io.reactivex.rxkotlin.subscribeBy

class TransactionListViewModel
constructor(
    override val repo: StatementRepository
) : BaseViewModel<TransactionListState>(repo) {

    // Evaluated again on every access, so each bound row asks the repository for the user.
    val formatter: CurrencyType
        get() = repo.getUser()

    fun loadDeposits() {
        val data = repo.getDepositHistory()

        // applySchedulersForSingle returns a plain function, which FunctionTransformer wraps so
        // that compose can accept it.
        val transformed = data
            .compose(FunctionTransformer(applySchedulersForSingle<ValueItemsResponse>()))
            .compose(createLoadingSingleTransformer())

        // In subscribeBy the first lambda handles errors and the trailing one handles success;
        // either way exactly one state is posted.
        addDisposable(
            transformed.subscribeBy({
                postBaseData(DepositListData(error = it))
            }) {
                postBaseData(DepositListData(depositList = it.value))
            }
        )
    }

    fun loadWithdrawals() {
        val data = repo.getWithdrawalHistory()

        val transformed = data
            .compose(FunctionTransformer(applySchedulersForSingle<ValueItemsResponse>()))
            .compose(createLoadingSingleTransformer())

        addDisposable(
            transformed.subscribeBy({
                postBaseData(WithdrawalListData(error = it))
            }) {
                postBaseData(WithdrawalListData(withdrawalList = it.value))
            }
        )
    }
}
