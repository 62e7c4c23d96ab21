/*
 * Shows a list of either deposit or withdrawal transactions, picked by the type name that
 * newInstance stores in the fragment arguments. Once the view exists, the fragment asks the view
 * model to load the matching history. Results come back through onBaseData as a state object, and
 * only a non-null list of this fragment's own type is shown. Each shown list gets a fresh
 * TransactionAdapter, whose rows read the status resources, amount, date and type label from each
 * Transaction.
 */
package com.dornevo.investor.nui.dashboard.transactionHistory.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dornevo.dornevo.R
import com.dornevo.investor.model.Transaction
import com.dornevo.investor.model.TransactionType
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.dashboard.transactionHistory.state.DepositTransactionListFragmentData as DepositListData
import com.dornevo.investor.nui.dashboard.transactionHistory.state.TransactionListState
import com.dornevo.investor.nui.dashboard.transactionHistory.state.WithdrawalTransactionListFragmentData as WithdrawalListData
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.util.apiDateToDate as toDate
import com.dornevo.investor.util.toNormalFormat as toDateString
import kotlinx.android.synthetic.main.fragment_transaction_list.*

class TransactionListFragment :
    ViewModelFragment<TransactionListState, TransactionListViewModelFactory, TransactionListViewModel>() {

    override fun getViewModelClass(): Class<TransactionListViewModel> = TransactionListViewModel::class.java

    // Read lazily, on first use, because arguments are only present after newInstance sets them;
    // with no arguments or no key it falls back to deposits, and valueOf throws if the stored name
    // matches no TransactionType constant.
    private val transactionTypeLazy = lazy {
        if (arguments != null && arguments!!.containsKey(EXTRA_TRANSACTION_TYPE)) {
            TransactionType.valueOf(arguments!!.getString(EXTRA_TRANSACTION_TYPE, ""))
        } else {
            TransactionType.TYPE_DEPOSIT
        }
    }

    private val transactionType by transactionTypeLazy

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_transaction_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the load every time the view is created, so returning from the back stack fetches
        // the list again.
        when (transactionType) {
            TransactionType.TYPE_DEPOSIT -> viewModel.loadDeposits()
            TransactionType.TYPE_WITHDRAWAL -> viewModel.loadWithdrawals()
        }
    }

    // States of the other transaction type are ignored, and so is a null list, so an error state
    // leaves the screen unchanged.
    override fun onBaseData(baseData: TransactionListState) {
        if (baseData is DepositListData) {
            when (transactionType) {
                TransactionType.TYPE_DEPOSIT -> baseData.depositList?.let { showTransactions(it) }
                else -> {}
            }
        } else if (baseData is WithdrawalListData) {
            when (transactionType) {
                TransactionType.TYPE_WITHDRAWAL -> baseData.withdrawalList?.let { showTransactions(it) }
                else -> {}
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Replaces the whole adapter instead of updating the old one, so each delivered list redraws
    // every row.
    private fun showTransactions(transactions: List<Transaction>) {
        val adapter =
            TransactionAdapter(transactions)

        recyclerView.adapter = adapter
    }

    inner class TransactionAdapter(
        private val transactions: List<Transaction>
    ) : RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder>() {
        override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
            val transaction = transactions[position]

            holder.statusView.text = getString(transaction.statusType.labelRes)
            // context!! throws if this runs while the fragment is detached from its host.
            val drawable = ContextCompat.getDrawable(context!!, transaction.statusType.backgroundRes) // note: this is nullable
            holder.statusView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

            holder.amountView.setCurrencyAmount(transaction.amount, viewModel.formatter)
            // A null createdDate or a null parse result makes the whole chain null, which leaves
            // the date text empty.
            val date = transaction.createdDate?.toDate()?.toDateString()
            holder.dateView.text = date
            // The type label comes from the fragment's own type, not from the transaction, because
            // every row in one list shares it.
            holder.typeView.text = transactionType.getLabel(context!!)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_transaction_history, parent, false)
            return TransactionViewHolder(
                view
            )
        }

        override fun getItemCount(): Int = transactions.size

        inner class TransactionViewHolder(
            view: View
        ) : RecyclerView.ViewHolder(view) {
            /**
             * The !! makes creating the holder fail at once if the item layout lacks one of these
             * ids.
             */
            val amountView = view.findViewById<FSTextView>(R.id.tv_amount)!!
            val statusView = view.findViewById<FSTextView>(R.id.tv_status)!!
            val dateView = view.findViewById<FSTextView>(R.id.tv_date)!!
            val typeView = view.findViewById<FSTextView>(R.id.tv_type)!!
        }
    }

    companion object {
        private const val EXTRA_TRANSACTION_TYPE = "extra_transaction_type"

        fun newInstance(transactionType: TransactionType): TransactionListFragment {
            val fragment = TransactionListFragment()
            val args = Bundle()
            // Stores the enum name, which transactionTypeLazy turns back into a TransactionType
            // with valueOf.
            args.putString(EXTRA_TRANSACTION_TYPE, transactionType.name)
            fragment.arguments = args
            return fragment
        }
    }
}
