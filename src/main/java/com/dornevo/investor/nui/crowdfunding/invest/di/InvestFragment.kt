/*
 * Shows one crowdfunding loan, lets the user type an amount, and submits an investment through the
 * view model. The loan comes from the fragment arguments in onCreate. onViewCreated then works out
 * the allowed amount range from the loan and the balance, fills the detail rows, and sets up the
 * consent checkboxes for each region, which decide whether the invest button is enabled. A click
 * checks the amount with validateAmount before calling createInvestmentLoan. Results come back
 * through onBaseData as InvestFragmentData subtypes, which rebind the loan, show a result dialog
 * with analytics, or open the POA page.
 */
package com.dornevo.investor.nui.crowdfunding.invest.di

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.Loan
import com.dornevo.investor.model.LoanType
import com.dornevo.investor.model.ResultType
import com.dornevo.investor.model.error.ResultException
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.crowdfunding.invest.InvestView
import com.dornevo.investor.nui.crowdfunding.invest.state.GetLoanInvestFragmentData
import com.dornevo.investor.nui.crowdfunding.invest.state.GetPOAHtmlDataInvestFragmentData
import com.dornevo.investor.nui.crowdfunding.invest.state.InvestFragmentData
import com.dornevo.investor.nui.crowdfunding.invest.state.MakeInvestmentLoanInvestFragmentData
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.util.hideKeyboard as dismissKeyboard
import com.dornevo.investor.util.formatAmount
import com.dornevo.investor.util.formatCurrency
import com.dornevo.investor.util.preventDoubleClick
import com.dornevo.investor.util.setSafeOnClickListener as setSafeClickListener
import kotlinx.android.synthetic.main.fragment_invest.*
import java.util.Locale
import kotlin.math.max

class InvestFragment : ViewModelFragment<InvestFragmentData, InvestViewModelFactory, InvestViewModel>() {

    companion object Factory {
        /**
         * Stores the loan under "EXTRA_LOAN", the key onCreate reads, so the fragment should be
         * built here for the loan to be set before onViewCreated uses it.
         */
        fun newInstance(loan: Loan) = InvestFragment().apply {
            arguments = Bundle().apply {
                putParcelable("EXTRA_LOAN", loan)
            }
        }
    }

    /**
     * Host activity, set only when it implements InvestView and cleared in onDetach; the
     * calculator link does nothing while it is null.
     */
    private var listener: InvestView? = null

    /**
     * Set from the arguments in onCreate and replaced when a refreshed loan arrives in onBaseData.
     */
    private lateinit var loan: Loan

    /**
     * Last parsed input, written by validateAmount and read with !! by the invest click handler
     * only after validation passed.
     */
    private var amount: Long? = null
    /**
     * Bounds computed once in onViewCreated; a maxAmount of 0 means nothing more can be invested.
     */
    private var minAmount = 0L
    private var maxAmount = 0L
    /**
     * Used only for Indonesia: a timestamp reset at view creation and on each POA checkbox change,
     * then sent as forceAllocation.
     */
    private var poaTime: Long? = null

    /**
     * Checks run in order and the first failure puts its message on the input and returns false,
     * so the order picks the message. Example with minAmount 500, maxAmount 2000 and a multiple of
     * 100: 250 fails the multiple check, 300 fails the minimum, and 2500 (with enough balance)
     * fails the maximum.
     */
    private fun validateAmount(): Boolean {
        amount = et_input.money?.toLong()

        return when {
            amount == null || amount == 0L -> {
                et_input.error = getString(R.string.msg_invest_amount_invalid)
                false
            }
            // Balance comes before the bounds, so an amount above the balance gets the
            // insufficient-balance message even though maxAmount is also capped by the balance.
            viewModel.getBalance().toLong() < amount!! -> {
                et_input.error = getString(R.string.msg_insufficient_balance)
                false
            }
            (amount!!.toDouble() % loan.multipleInvestment!!).toLong() != 0L -> {
                et_input.error = String.format(
                    getString(R.string.msg_invest_amount_multi), formatAmount(loan.multipleInvestment?.toLong(), viewModel.getRegion())
                )
                false
            }
            // Comes before the min/max checks, so a loan with no room left shows "reached maximum"
            // instead of "must be less than 0".
            maxAmount == 0L -> {
                et_input.error = getString(R.string.msg_invest_reached_maximum)
                false
            }
            amount!! < minAmount -> {
                et_input.error = String.format(
                    getString(R.string.msg_invest_amount_more), formatAmount(minAmount, viewModel.getRegion())
                )
                false
            }
            amount!! > maxAmount -> {
                et_input.error = String.format(
                    getString(R.string.msg_invest_amount_less), formatAmount(maxAmount, viewModel.getRegion())
                )
                false
            }
            else -> true
        }
    }

    /**
     * Logs a failed invest-confirm event. The message comes from the host activity's
     * getErrorMessage for a ResultException, otherwise from the throwable message, otherwise it is
     * empty. With isNetworkError set, result.message is logged instead.
     */
    private fun showInvestResultError(result: MakeInvestmentLoanInvestFragmentData, isNetworkError: Boolean = false) {
        val backendError = if (result.throwable is ResultException) (activity as BaseActivity<*, *, *>).getErrorMessage(result.throwable as ResultException) else
            result.throwable?.message ?: ""
        viewModel.logEvent(AnalyticsEvent.CROWDFUNDING_INVEST_CONFIRM_EVENT, Bundle().apply {
            putString(getString(R.string.country_code_platform_code), viewModel.getRegion().code)
            putString(getString(R.string.loan_product_group), loan.disclosure?.getDisplayName(requireContext(), viewModel.getRegion()))
            putInt(getString(R.string.product_group_code), loan.disclosure?.getCode(viewModel.getRegion()) ?: -1)
            putDouble(getString(R.string.per_annum_interest), loan.interestRate ?: 0.toDouble())
            putString(getString(R.string.backend_status), ResultType.TYPE_ERROR.value)
            putString(getString(R.string.backend_error_message), if (isNetworkError) result.message else backendError)
        })
    }

    /**
     * Dispatches results from the view model: loan refresh, investment outcome, or POA HTML.
     */
    override fun onBaseData(baseData: InvestFragmentData) {
        when (baseData) {
            is GetLoanInvestFragmentData -> {
                // A null loan keeps the current one. The bounds from onViewCreated are not
                // recalculated here, only the displayed details.
                baseData.loan?.let { loan = it }
                bindLoanDetails()
            }
            is MakeInvestmentLoanInvestFragmentData -> when {
                // ok is nullable, so a null value matches neither branch and nothing is shown.
                baseData.ok == true -> {
                    showDialog(getString(R.string.lbl_invest_success_in_progress), DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        activity?.finish()
                    })
                    viewModel.logEvent(AnalyticsEvent.CROWDFUNDING_INVEST_CONFIRM_EVENT, Bundle().apply {
                        putString(getString(R.string.country_code_platform_code), viewModel.getRegion().code)
                        putString(getString(R.string.loan_product_group), loan.disclosure?.getDisplayName(requireContext(), viewModel.getRegion()))
                        putInt(getString(R.string.product_group_code), loan.disclosure?.getCode(viewModel.getRegion()) ?: -1)
                        putDouble(getString(R.string.per_annum_interest), loan.interestRate ?: 0.toDouble())
                        putString(getString(R.string.backend_status), ResultType.TYPE_SUCCESS.value)
                    })
                }
                baseData.ok == false -> {
                    // With a server message, dismissing the dialog closes the activity. Without
                    // one, a generic dialog only closes, so the user stays on the form.
                    showInvestResultError(baseData, true)
                    if (baseData.message != null) {
                        showDialog(baseData.message!!, DialogInterface.OnClickListener {
                                dialog, _ ->
                            dialog.dismiss()
                            activity?.finish()
                        })
                    }
                    else {
                        showDialog(getString(R.string.msg_invest_failed), DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                        })
                    }
                }
            }
            is GetPOAHtmlDataInvestFragmentData -> context?.let {
                // The POA HTML requested from the checkbox link is opened as inline web content,
                // and only while the fragment still has a context.
                Navigator.openWeb(it, data = baseData.html)
            }
        }
    }

    /**
     * Logs the failure for investment results reaching the custom error path, without the network
     * flag, and leaves the decision itself to the base class.
     */
    override fun isCustomHandled(baseData: InvestFragmentData): Boolean {
        when (baseData) {
            is MakeInvestmentLoanInvestFragmentData -> {
                showInvestResultError(baseData)
            }
            else -> {}
        }
        return super.isCustomHandled(baseData)
    }

    override fun getViewModelClass(): Class<InvestViewModel> =
        InvestViewModel::class.java

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is InvestView) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // A bundle without the loan throws here, so the fragment cannot continue without one.
            loan = getParcelable<Loan>("EXTRA_LOAN") ?: throw NullPointerException()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_invest, container, false)

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        when {
            loan.isExclusive -> {
                iv_exclusiveLoanIcon.visibility = View.VISIBLE
            }
        }

        // Amount still open for investment on this loan
        val availableInvestment = loan.run { maxInvest!! - pastInvested!! }
        when {
            // No capacity left, so both bounds are 0, which validateAmount reports as the maximum
            // being reached.
            availableInvestment <= 0 -> {
                minAmount = 0
                maxAmount = 0
            }
            else -> {
                // Example: minInvest 1000, pastInvested 300, multiple 100 gives 700 > 0, so min =
                // max(700, 100) = 700. With pastInvested 1500 the value is −500, so min falls back
                // to the multiple, 100.
                val pastMinAvailable = loan.minInvest!! - loan.pastInvested!!
                minAmount = when {
                    pastMinAvailable > 0 -> max(pastMinAvailable, loan.multipleInvestment!!)
                    else -> loan.multipleInvestment!!
                }.toLong()

                // The smallest of balance, remaining cap and amountLeft. Example: maxInvest 5000,
                // pastInvested 300 gives 4700; with amountLeft 3000 and balance 2000, maxAmount =
                // 2000.
                maxAmount = minOf(viewModel.getBalance(), minOf(loan.maxInvest!! - loan.pastInvested!!, loan.amountLeft!!)).toLong()
            }
        }

        bindLoanDetails()

        // This when has no else, so it covers every CurrencyType, and the later else branches
        // stand for the one remaining region, Malaysia.
        tv_link.text = when (viewModel.getRegion()) {
            CurrencyType.TYPE_SINGAPORE -> getString(R.string.btn_expected_returns_SG)
            CurrencyType.TYPE_INDONESIA -> getString(R.string.btn_expected_returns_ID)
            CurrencyType.TYPE_MALAYSIA -> getString(R.string.btn_expected_returns_MY)
        }
        // Logs the click with the loan's product data, then asks the host to open the return
        // calculator.
        tv_link.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.CROWDFUNDING_CALCULATE_RETURN_CLICK, Bundle().apply {
                putString(getString(R.string.country_code_platform_code), viewModel.getRegion().code)
                putString(getString(R.string.loan_product_group), loan.disclosure?.getDisplayName(requireContext(), viewModel.getRegion()))
                putInt(getString(R.string.product_group_code), loan.disclosure?.getCode(viewModel.getRegion()) ?: -1)
                putDouble(getString(R.string.per_annum_interest), loan.interestRate ?: 0.toDouble())
            })
            listener?.showCalculator()
        }

        when (viewModel.getRegion()) {
            // Singapore needs both checkboxes and an active account. Each callback reads the other
            // box's current state, so the order of ticking does not matter.
            CurrencyType.TYPE_SINGAPORE -> {
                cliv_sat.visibility = View.VISIBLE
                cliv_rds.visibility = View.VISIBLE
                cliv_sat.bind(
                    getString(R.string.lbl_cf_satCheckbox),
                    listOf(getString(R.string.lbl_hyperlink_suitabilityAssesmentTest)),
                    {
                        Navigator.openViewSat(context)
                    },
                    true,
                    { isChecked ->
                        btn_invest.isEnabled = isChecked == true && cliv_rds.isChecked() && viewModel.isActAccount()
                        if (isChecked != true) {
                            // Unticking the suitability box also turns auto-invest off for this
                            // loan.
                            viewModel.setAutoInvest(loan.loanId!!, false)
                        }
                    })

                cliv_rds.bind(
                    getString(R.string.lbl_cf_rdsCheckbox),
                    listOf(getString(R.string.lbl_hyperlink_riskDisclosureStatement)),
                    {
                        Navigator.openRda(context)
                    },
                    true,
                    { isChecked ->
                        btn_invest.isEnabled = isChecked == true && cliv_sat.isChecked() && viewModel.isActAccount()
                    })

                // Sets the starting button state from the checkbox states, because the callbacks
                // only fire on later changes.
                btn_invest.isEnabled = cliv_sat.isChecked() && cliv_rds.isChecked() && viewModel.isActAccount()
            }
            CurrencyType.TYPE_INDONESIA -> {
                // Gives poaTime a value even if the box is never toggled before submitting.
                poaTime = System.currentTimeMillis()

                cliv_sat.visibility = View.VISIBLE
                cliv_rds.visibility = View.GONE
                cliv_sat.bind(
                    getString(R.string.lbl_invest_agreeService),
                    listOf(getString(R.string.lbl_invest_poa)),
                    {
                        // Loads the POA HTML asynchronously; the page opens when
                        // GetPOAHtmlDataInvestFragmentData reaches onBaseData.
                        loan.loanId?.let { viewModel.loadPoaHtml(it) }
                    },
                    false,
                    { isChecked ->
                        poaTime = System.currentTimeMillis()
                        btn_invest.isEnabled = isChecked == true && viewModel.isActAccount()
                    })

                btn_invest.isEnabled = cliv_sat.isChecked() && viewModel.isActAccount()
            }
            else -> {
                cliv_sat.visibility = View.GONE
                cliv_rds.visibility = View.GONE

                // Without checkboxes, only an active account is needed.
                btn_invest.isEnabled = viewModel.isActAccount()
            }
        }

        // Blocks a second tap, logs the click, and submits only a valid amount. Singapore sends
        // the suitability checkbox state, Indonesia sends poaTime as forceAllocation, and the
        // remaining region sends neither.
        btn_invest.setSafeClickListener {
            it.preventDoubleClick()
            viewModel.logEvent(AnalyticsEvent.CROWDFUNDING_INVEST_INVEST_CLICK)
            if (validateAmount()) {
                when (viewModel.getRegion()) {
                    CurrencyType.TYPE_SINGAPORE -> viewModel.createInvestmentLoan(loan.loanId!!, loan.fundingId!!, amount!!, cliv_sat.isChecked())
                    CurrencyType.TYPE_INDONESIA -> viewModel.createInvestmentLoan(loan.loanId!!, loan.fundingId!!, amount!!, forceAllocation = poaTime)
                    else -> viewModel.createInvestmentLoan(loan.loanId!!, loan.fundingId!!, amount!!)
                }
            }
        }

        // Runs after layout. The safe calls cover the view being gone by the time the post or the
        // medium-animation delay runs.
        et_input.post {
            et_input?.requestFocus()

            val handler = Handler()
            handler.postDelayed({ et_input?.dismissKeyboard() }, resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
        }
    }

    /**
     * Lets the host dismiss the keyboard from outside, and does nothing once the view is gone.
     */
    fun hideKeyboard() {
        et_input?.dismissKeyboard()
    }

    /**
     * Called from onViewCreated and again when a refreshed loan arrives, so it only writes view
     * content and leaves the bounds alone.
     */
    private fun bindLoanDetails() {
        tv_loan_code.text = loan.loanCode

        if (loan.disclosure == null) {
            // Derives the disclosure from loanType and the region the first time and caches it on
            // the loan, so the !! below holds as long as fromCode returns a value.
            loan.disclosure = LoanType.fromCode(loan.loanType, viewModel.getRegion())
        }
        tv_loan_type.text = loan.disclosure!!.getDisplayName(requireContext(), viewModel.getRegion())

        i_funded.findViewById<FSTextView>(ViewIds.tv_key).text = getString(R.string.lbl_funded)
        i_funded.findViewById<FSTextView>(ViewIds.tv_value).setFormattedAmount(loan.totalInvested, viewModel.getRegion())

        i_goal.findViewById<FSTextView>(ViewIds.tv_key).text = getString(R.string.lbl_goal)
        i_goal.findViewById<FSTextView>(ViewIds.tv_value).setFormattedAmount(loan.loanAmount, viewModel.getRegion())

        // Indonesia uses an Indonesian-language locale, so 12.5 shows as "12,50%" there and as
        // "12.50%" under an English default.
        val locale = if (viewModel.getRegion() == CurrencyType.TYPE_INDONESIA) Locale("id", "IN") else Locale.getDefault()
        i_annum.findViewById<FSTextView>(ViewIds.tv_key).text = getString(R.string.lbl_per_annum)
        i_annum.findViewById<FSTextView>(ViewIds.tv_value).text = String.format(locale, "%.2f%%", loan.interestRate)
        i_annum.findViewById<View>(ViewIds.v_line).visibility = View.INVISIBLE

        i_tenor.findViewById<FSTextView>(ViewIds.tv_key).text = loan.tenorTypeInfo.getLabel(requireContext())
        i_tenor.findViewById<FSTextView>(ViewIds.tv_value).text = loan.tenorLength.toString()
        i_tenor.findViewById<View>(ViewIds.v_line).visibility = View.INVISIBLE

        tv_min_value.text = loan.minInvest.formatCurrency(viewModel.getRegion())
        tv_max_value.text = when {
            // Shows a placeholder instead of a maximum that is below the minimum.
            loan.maxInvest!! < loan.minInvest!! -> "--.-"
            else -> loan.maxInvest.formatCurrency(viewModel.getRegion())
        }

        when (viewModel.getRegion()) {
            // The effective rate row is shown only for Indonesia and hidden elsewhere, using the
            // same locale as the annual rate.
            CurrencyType.TYPE_INDONESIA -> {
                i_effective_rate.visibility = View.VISIBLE
                i_effective_rate.findViewById<FSTextView>(ViewIds.tv_key).text = getString(R.string.lbl_effective_interest_rate)
                i_effective_rate.findViewById<FSTextView>(ViewIds.tv_value).text = String.format(locale, "%.2f%% p.a.", loan.interestRateEffective)
            }
            else -> {
                i_effective_rate.visibility = View.GONE
            }
        }
    }
}
