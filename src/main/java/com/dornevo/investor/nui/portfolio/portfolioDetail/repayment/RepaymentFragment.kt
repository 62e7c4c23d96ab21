/*
 * Shows one portfolio's repayment schedule as a list. newInstance stores the Loan2 in the fragment
 * arguments, and onCreate reads it back into portfolio. onViewCreated then builds index-matched
 * pairs from its actualData and records into repayments. The inner adapter reads that field
 * directly, and each RepaymentViewHolder binds one pair. The holder takes date, amounts, fee and
 * status from the records entry, takes only the last amount from the actualData entry, and formats
 * amounts with viewModel.investorType.
 */
package com.dornevo.investor.nui.portfolio.portfolioDetail.repayment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dornevo.dornevo.R
import com.dornevo.investor.model.Loan2
import com.dornevo.investor.model.LoanRepayment
import com.dornevo.investor.nui.base.BaseListAdapter
import com.dornevo.investor.nui.base.BaseViewHolder
import com.dornevo.investor.nui.base.presenter.CachedViewModelFragment
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.util.formatDate
import com.dornevo.investor.util.apiDateToDate as parseDate
import kotlinx.android.synthetic.main.fragment_repayment.*
import kotlinx.android.synthetic.main.item_repayment_list.view.*
import java.util.Date

class RepaymentFragment : CachedViewModelFragment() {

    /**
     * Filled in onViewCreated and read live by RepaymentAdapter, so it must be populated before
     * the adapter is attached.
     */
    private val repayments: MutableList<Pair<LoanRepayment?, LoanRepayment?>> = mutableListOf()
    private lateinit var portfolio: Loan2

    companion object RepaymentFragmentFactory {
        fun newInstance(portfolio: Loan2): RepaymentFragment {
            return RepaymentFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("EXTRA_PORTFOLIO", portfolio)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments or a missing key end creation with IllegalAccessException, so the
        // fragment must come from newInstance.
        portfolio = arguments?.getParcelable("EXTRA_PORTFOLIO") ?: throw IllegalAccessException()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_repayment, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list belongs to the fragment and outlives its view, so without clearing a recreated
        // view would append a second copy of every row.
        repayments.clear()
        // Pair each amortized entry with the record at the same index
        for (i in portfolio.actualData.indices) {

            val amortized = portfolio.actualData[i]
            // The loop is bounded by actualData's indices, so records must hold at least as many
            // entries; any extra records are ignored.
            val actual = portfolio.records[i]
            val pair = Pair(amortized, actual)

            repayments.add(pair)
        }

        rv_repayment_list.emptyView = tv_empty
        rv_repayment_list.setHasFixedSize(true)
        rv_repayment_list.adapter = RepaymentAdapter()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class RepaymentAdapter: BaseListAdapter<Pair<LoanRepayment?, LoanRepayment?>, RepaymentViewHolder>() {

        override val contentCount: Int get() = repayments.size

        override fun getContentItem(position: Int) = repayments[position]

        override fun createContentHolder(view: View) = RepaymentViewHolder(view)

        override val contentLayoutRes get() = R.layout.item_repayment_list

    }

    inner class RepaymentViewHolder(val view: View): BaseViewHolder<Pair<LoanRepayment?, LoanRepayment?>>(view) {

        override fun bind(item: Pair<LoanRepayment?, LoanRepayment?>?) {

            val amortized = item!!.first
            val actual = item.second

            // With no records entry or no deadline, the current date is shown and is also the date
            // the status is resolved against.
            val date = actual?.deadline?.parseDate() ?: Date()

            dateView.text = date.formatDate()

            principalView.setCurrencyAmount(actual?.principal, viewModel.investorType)
            interestView.setCurrencyAmount(actual?.interest, viewModel.investorType)

            expectedView.setCurrencyAmount(actual?.netRepayment ?: 0.0, viewModel.investorType)

            // Only one fee row appears, and late interest wins: lateInterest 2.5 with earlyFee 1.0
            // shows the late-fee label and 2.5, while both zero or null hide the group. Elvis
            // binds tighter than !=, so a null amount compares as 0.0.
            when {
                actual?.lateInterest ?: 0.0 != 0.0 -> {
                    feeGroup.visibility = View.VISIBLE
                    feeLabelView.text = getString(R.string.lbl_portfolio_late_fee)
                    feeView.setCurrencyAmount(actual?.lateInterest, viewModel.investorType)
                }
                actual?.earlyFee ?: 0.0 != 0.0 -> {
                    feeGroup.visibility = View.VISIBLE
                    feeLabelView.text = getString(R.string.lbl_portfolio_early_fee)
                    feeView.setCurrencyAmount(actual?.earlyFee, viewModel.investorType)
                }
                else -> feeGroup.visibility = View.GONE
            }

            // This amount comes from the pair's first element, the actualData entry, unlike every
            // other amount in the row.
            actualView.setCurrencyAmount(amortized?.netRepayment ?: 0.0, viewModel.investorType)

            // State is null when there is no records entry and is passed on as is; context!!
            // requires the fragment to be attached while binding.
            val state = actual?.statusValue?.resolveState(date)
            statusView.setRepaymentState(state, context!!)

        }

        private val dateView: FSTextView = view.tv_date
        private val statusView: FSTextView = view.tv_status
        private val principalView: FSTextView = view.tv_principal
        private val interestView: FSTextView = view.tv_interest
        private val expectedView: FSTextView = view.tv_expected
        private val actualView: FSTextView = view.tv_actual
        private val feeView: FSTextView = view.tv_fee
        private val feeLabelView: FSTextView = view.lbl_fee
        private val feeGroup = view.group_fee
    }

}
