/*
 * Shows the outcome of an FPX deposit once the deposit history has grown past a count passed in at
 * creation. newInstance stores that count in the arguments. onViewCreated then either reports
 * empty history to the host at once or asks ResultViewModel to load the history, and the result
 * comes back through onBaseData. When the list is longer than the count, the first transaction
 * picks the icon, texts and button action, and up to three transactions fill summary rows;
 * otherwise the host ResultListener is told the history is empty.
 */
package com.dornevo.investor.nui.funds.fpx.result

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.model.Transaction
import com.dornevo.investor.model.TransactionStatus
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.funds.fpx.history.GetDepositHistryFpxResultFragmentData as DepositHistoryFpxData
import com.dornevo.investor.nui.funds.fpx.history.FpxHistoryResult
import com.dornevo.investor.nui.view.FSButton
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.util.formatDate
import com.dornevo.investor.util.apiDateToDate as parseDate
import kotlin.math.min

class ResultFragment : ViewModelFragment<
        FpxHistoryResult,
        ResultViewModelFactory,
        ResultViewModel
        >() {

    // Reads deposit_count from the arguments; missing arguments or a missing key both give 0.
    private val depositCount by lazy {
        arguments?.let {
            if (it.containsKey("deposit_count")) {
                it.getInt("deposit_count", 0)
            } else {
                0
            }
        } ?: 0
    }

    // Set only when the hosting context implements ResultListener; while it is null, every
    // callback is skipped.
    private var listener: ResultListener? = null

    override fun getViewModelClass() = ResultViewModel::class.java

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ResultListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_fpx_result, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference keeps the fragment from calling into a host it is no longer
        // attached to.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A count of 0 skips loading entirely and reports empty history straight away.
        if (depositCount == 0) {
            listener?.onDepositHistoryEmpty()
        } else {
            viewModel.loadDepositHistory()
        }
    }

    // Only DepositHistoryFpxData is handled; any other FpxHistoryResult is ignored.
    override fun onBaseData(baseData: FpxHistoryResult) {
        when (baseData) {
            is DepositHistoryFpxData -> {
                val list = baseData.depositHistory
                // Null or empty history leaves the screen unchanged and does not notify the
                // listener.
                if (list.isNullOrEmpty()) {
                    return
                }
                handleDepositHistory(list)
            }
        }
    }

    private fun handleDepositHistory(list: List<Transaction>) {
        // Only a list longer than the starting count counts as a new deposit: with depositCount 2,
        // three transactions show the result, while two report empty history.
        if (list.size > depositCount) {
            showResult(list)
        } else {
            listener?.onDepositHistoryEmpty()
        }
    }

    private fun showResult(list: List<Transaction>) {
        // The root is made visible only on this path; the empty-history paths never touch it.
        val root = requireView().findViewById<ConstraintLayout>(ViewIds.root_view)
        root.visibility = View.VISIBLE
        // The status of the first transaction alone decides the icon, title, message and the
        // button's target.
        when (list[0].statusType) {
            // Confirmed and final transactions count as success and lead to browsing loans.
            TransactionStatus.STATUS_CONFIRM, TransactionStatus.STATUS_FINAL -> {
                requireView().findViewById<ImageView>(ViewIds.iv_result).setImageResource(
                    R.drawable.ic_fpx_success
                )
                requireView().findViewById<FSTextView>(ViewIds.tv_title).text =
                    getString(R.string.lbl_transaction_success)
                requireView().findViewById<FSTextView>(ViewIds.tv_message).text =
                    getString(R.string.lbl_fpx_transaction_success)
                requireView().findViewById<FSButton>(ViewIds.btn_action).text =
                    getString(R.string.btn_browse_loans)
                requireView().findViewById<FSButton>(ViewIds.btn_action).setOnClickListener {
                    listener?.onBrowseLoansClicked()
                }
            }
            // Both pending states show the pending texts and send the user to the dashboard.
            TransactionStatus.STATUS_PENDING, TransactionStatus.STATUS_PENDING_CONFIRM -> {
                requireView().findViewById<ImageView>(ViewIds.iv_result).setImageResource(
                    R.drawable.ic_fpx_pending
                )
                requireView().findViewById<FSTextView>(ViewIds.tv_title).text =
                    getString(R.string.lbl_transaction_pending)
                requireView().findViewById<FSTextView>(ViewIds.tv_message).text =
                    getString(R.string.lbl_fpx_transaction_pending)
                requireView().findViewById<FSButton>(ViewIds.btn_action).text =
                    getString(R.string.lbl_go_to_dashboard)
                requireView().findViewById<FSButton>(ViewIds.btn_action).setOnClickListener {
                    listener?.onDashboardClicked()
                }
            }
            else -> {
                // Any other status is shown as failed, with a retry action.
                requireView().findViewById<ImageView>(ViewIds.iv_result).setImageResource(
                    R.drawable.ic_fpx_failed
                )
                requireView().findViewById<FSTextView>(ViewIds.tv_title).text =
                    getString(R.string.lbl_transaction_failed)
                requireView().findViewById<FSTextView>(ViewIds.tv_message).text =
                    getString(R.string.lbl_fpx_transaction_failed)
                requireView().findViewById<FSButton>(ViewIds.btn_action).text =
                    getString(R.string.btn_try_again)
                requireView().findViewById<FSButton>(ViewIds.btn_action).setOnClickListener {
                    listener?.onRetryClicked()
                }
            }
        }
        // Fixed three-slot arrays, indexed in parallel: slot i of each array belongs to summary
        // row i.
        val groups = arrayOf(
            requireView().findViewById<Group>(ViewIds.group_1),
            requireView().findViewById<Group>(ViewIds.group_2),
            requireView().findViewById<Group>(ViewIds.group_3)
        )
        val amountTextViews = arrayOf(
            requireView().findViewById<FSTextView>(ViewIds.tv_amount_1),
            requireView().findViewById<FSTextView>(ViewIds.tv_amount_2),
            requireView().findViewById<FSTextView>(ViewIds.tv_amount_3)
        )
        val statusTextViews = arrayOf(
            requireView().findViewById<FSTextView>(ViewIds.tv_status_1),
            requireView().findViewById<FSTextView>(ViewIds.tv_status_2),
            requireView().findViewById<FSTextView>(ViewIds.tv_status_3)
        )
        val dateTextViews = arrayOf(
            requireView().findViewById<FSTextView>(ViewIds.tv_date_1),
            requireView().findViewById<FSTextView>(ViewIds.tv_date_2),
            requireView().findViewById<FSTextView>(ViewIds.tv_date_3)
        )
        // At most three rows are filled: five transactions fill rows 1 to 3, while two fill rows 1
        // and 2 and leave row 3's group untouched.
        for (index in 0 until min(list.size, 3)) {
            val transaction = list[index]
            groups[index].visibility = View.VISIBLE
            // The amount is formatted with the repository user value exposed as
            // viewModel.paymentConfig.
            amountTextViews[index].setCurrencyAmount(
                transaction.amount,
                viewModel.paymentConfig
            )
            statusTextViews[index].text = getString(transaction.statusType.labelRes)
            // Only the first row gets its status's own drawable; every other row gets a grey
            // circle.
            if (index == 0) {
                statusTextViews[index].setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        context!!,
                        transaction.statusType.backgroundRes
                    ), null, null, null
                )
            } else {
                statusTextViews[index].setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(context!!, R.drawable.bg_circle_grey_big),
                    null,
                    null,
                    null
                )
            }
            // A null createdDate leaves the date text null.
            dateTextViews[index].text =
                transaction.createdDate?.let { it.parseDate() }?.let { formatDate(it) }
        }
    }

    companion object {
        /**
         * Builds the fragment with the starting deposit count under deposit_count, the key that
         * depositCount reads.
         */
        fun newInstance(depositCount: Int): ResultFragment {
            return ResultFragment().apply {
                arguments = Bundle().apply {
                    putInt("deposit_count", depositCount)
                }
            }
        }
    }

}
