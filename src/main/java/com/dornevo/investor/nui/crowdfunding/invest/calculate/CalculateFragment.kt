/*
 * Shows an investment calculator for one loan: it displays the loan's terms, takes an amount typed
 * by the investor and shows either a hint, a range error or the estimated return for the whole
 * tenor. The loan arrives through the arguments Bundle built by newInstance and is read in
 * onCreate. onViewCreated fills the static fields, prefills the input and attaches a text watcher.
 * The watcher drives updateResult on every edit. Formatting of rates, hints and the disclaimer
 * branches on viewModel.investorType.
 */
package com.dornevo.investor.nui.crowdfunding.invest.calculate

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.DurationUnit
import com.dornevo.investor.model.Loan
import com.dornevo.investor.model.LoanType
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.presenter.CachedViewModelFragment
import com.dornevo.investor.nui.view.FSEditText
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.util.formatAmount
import com.dornevo.investor.util.showKeyboard as showSoftInput

import java.util.Locale

class CalculateFragment : CachedViewModelFragment() {

    companion object Factory {
        /**
         * Only this factory puts the loan under "EXTRA_LOAN", and onCreate needs that key.
         */
        fun newInstance(loan: Loan): CalculateFragment {
            return CalculateFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("EXTRA_LOAN", loan)
                }
            }
        }
    }

    /**
     * Set in onCreate and read by every later method. If arguments were null it would stay unset
     * and the first read would throw.
     */
    private lateinit var loan: Loan

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // A missing parcelable fails fast here instead of leaving loan unset.
            loan = getParcelable<Loan>("EXTRA_LOAN") ?: throw NullPointerException()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_calculate, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (loan.isExclusive) {
            requireView().findViewById<ImageView>(ViewIds.iv_exclusiveLoanIcon).visibility = View.VISIBLE
        }
        requireView().findViewById<FSTextView>(ViewIds.tv_loan_code).text = loan.loanCode

        // The derived disclosure is written back onto the loan object, so it is computed once and
        // reused.
        if (loan.disclosure == null) {
            loan.disclosure = LoanType.fromCode(loan.loanType, viewModel.investorType)
        }
        requireView().findViewById<FSTextView>(ViewIds.tv_loan_type).text = loan.disclosure?.getDisplayName(context!!, viewModel.investorType)

        // This locale only affects the decimal formatting of the two rate fields below. Other
        // investor types use the device locale.
        val locale = when (viewModel.investorType) {
            CurrencyType.TYPE_INDONESIA -> Locale("id", "IN")
            else -> Locale.getDefault()
        }
        // The i_annum, i_tenor and i_effective_rate rows share the same inner tv_key and tv_value
        // ids, so each lookup is scoped to its own row view.
        requireView().findViewById<View>(ViewIds.i_annum).apply {
            findViewById<FSTextView>(ViewIds.tv_key).text = getString(R.string.lbl_per_annum)
            // For example, an interestRate of 12.5 shows as "12.50%".
            findViewById<FSTextView>(ViewIds.tv_value).text = String.format(locale, "%.2f%%", loan.interestRate)
        }
        requireView().findViewById<View>(ViewIds.i_tenor).apply {
            findViewById<FSTextView>(ViewIds.tv_key).text = loan.tenorTypeInfo.getLabel(this@CalculateFragment.context!!)
            findViewById<FSTextView>(ViewIds.tv_value).text = loan.tenorLength.toString()
        }
        requireView().findViewById<FSTextView>(ViewIds.tv_min_value).text = formatAmount(loan.minInvest, viewModel.investorType)
        requireView().findViewById<FSTextView>(ViewIds.tv_max_value).text = formatAmount(loan.maxInvest, viewModel.investorType)

        // The effective rate row is only shown for Indonesian investors. It is hidden otherwise.
        when (viewModel.investorType) {
            CurrencyType.TYPE_INDONESIA -> {
                requireView().findViewById<View>(ViewIds.i_effective_rate).apply {
                    isVisible = true
                    findViewById<FSTextView>(ViewIds.tv_key).text = getString(R.string.lbl_effective_interest_rate)
                    findViewById<FSTextView>(ViewIds.tv_value).text = String.format(locale, "%.2f%% p.a.", loan.interestRateEffective)
                }
            }
            else -> {
                requireView().findViewById<View>(ViewIds.i_effective_rate).isVisible = false
            }
        }

        // The text is set before the watcher is attached, so this prefill fires no callback. That
        // is why updateResult is called explicitly right after.
        requireView().findViewById<FSEditText>(ViewIds.et_input).setText(loan.minInvest?.toLong().toString())
        updateResult()
        requireView().findViewById<FSEditText>(ViewIds.et_input).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateResult()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // autofocus on input
        requireView().findViewById<FSEditText>(ViewIds.et_input).postDelayed({
            this.view?.findViewById<FSEditText>(ViewIds.et_input)?.showSoftInput()
        }, resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())

        // tv_disclaimer
        val disclaimerHint = getString(R.string.lbl_cf_simulateDisclaimerMessage)
        // A when used as a value with no else must be exhaustive, so these branches cover every
        // CurrencyType value.
        val disclaimerText = when (viewModel.investorType) {
            CurrencyType.TYPE_SINGAPORE -> getString(R.string.lbl_cf_simulateDisclaimerTitle_SG)
            CurrencyType.TYPE_INDONESIA -> getString(R.string.lbl_cf_simulateDisclaimerTitle_ID)
            CurrencyType.TYPE_MALAYSIA -> getString(R.string.lbl_cf_simulateDisclaimerTitle_MY)
        }
        val formattedDisclaimerText = String.format(disclaimerHint, disclaimerText)
        val formattedSpannableString = SpannableString(formattedDisclaimerText)
        // Text before the first "%s" is unchanged by formatting. Its index in the hint is
        // therefore also where the inserted title starts, and the bold span covers exactly the
        // title's length.
        val start  = disclaimerHint.indexOf("%s")
        if (start != -1)
            formattedSpannableString.setSpan(StyleSpan(Typeface.BOLD), start, start + disclaimerText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<FSTextView>(ViewIds.tv_disclaimer).text = formattedSpannableString
        requireView().findViewById<FSTextView>(ViewIds.tv_disclaimer).setOnClickListener {
            Navigator.openSimulateDisclaimer(context!!)
        }
    }

    /**
     * Picks exactly one message for tv_result, checking in this order: empty input, zero, below
     * minimum, above maximum, then the computed return. Each guard returns early.
     */
    private fun updateResult() {

        // A null value is treated like no usable input and gets the same hint as zero.
        val currentInput = requireView().findViewById<FSEditText>(ViewIds.et_input).money

        if (currentInput == null) {
            requireView().findViewById<FSTextView>(ViewIds.tv_result).text = when (viewModel.investorType) {
                CurrencyType.TYPE_SINGAPORE -> getString(R.string.lbl_calculate_hint_SG)
                CurrencyType.TYPE_INDONESIA -> getString(R.string.lbl_calculate_hint_ID)
                CurrencyType.TYPE_MALAYSIA -> getString(R.string.lbl_calculate_hint_MY)
            }
            return
        }

        if (currentInput == 0.0 ) {
            requireView().findViewById<FSTextView>(ViewIds.tv_result).text = when (viewModel.investorType) {
                CurrencyType.TYPE_SINGAPORE -> getString(R.string.lbl_calculate_hint_SG)
                CurrencyType.TYPE_INDONESIA -> getString(R.string.lbl_calculate_hint_ID)
                CurrencyType.TYPE_MALAYSIA -> getString(R.string.lbl_calculate_hint_MY)
            }
            return
        }

        // A null minInvest is treated as 0.0, so any positive amount passes this check.
        if (currentInput < (loan.minInvest ?: 0.0)) {
            requireView().findViewById<FSTextView>(ViewIds.tv_result).text =
                String.format(getString(R.string.msg_invest_amount_more), requireView().findViewById<FSTextView>(ViewIds.tv_min_value).text.toString())
            return
        }

        // A null maxInvest means there is no upper bound.
        if (currentInput > (loan.maxInvest ?: Double.MAX_VALUE)) {
            requireView().findViewById<FSTextView>(ViewIds.tv_result).text =
                String.format(getString(R.string.msg_invest_amount_less), requireView().findViewById<FSTextView>(ViewIds.tv_max_value).text.toString())
            return
        }

        // This value is the number of periods per year for the tenor unit: 12 months, 52 weeks or
        // 360 days.
        val tenorNumberOfMonths = when (loan.tenorTypeInfo) {
            DurationUnit.TYPE_MONTH -> 12
            DurationUnit.TYPE_WEEK -> 52
            DurationUnit.TYPE_DAY -> 360 // yes, 360
        }

        // The annual rate is a percentage, divided by 100 and then by the periods per year. For
        // example, 1000 at 12% monthly gives 1000 × (12/100/12) = 10 per month. A null
        // interestRate throws here.
        val estimatedAmountPerPeriod = currentInput * (loan.interestRate!! / 100 / tenorNumberOfMonths)
        // The per-period amount times the tenor length. With a 6-month tenor, 10 × 6 = 60.
        val estimatedAmountPerTenor = (estimatedAmountPerPeriod * loan.tenorLength)

        val formattedAmountPerTenor = formatAmount(estimatedAmountPerTenor, viewModel.investorType)

        val resultMessage = getString(R.string.lbl_calculate_result)
        val formattedResultMessage = String.format(resultMessage, loan.tenorLength.toString(), loan.tenorTypeInfo.getLabel(context!!),
            formatAmount(currentInput, viewModel.investorType),
            formattedAmountPerTenor)

        val formattedSpannableString = SpannableString(formattedResultMessage).apply {
            // Searches from the end, so if the same formatted text appears more than once, only
            // its last occurrence is colored green.
            val start = formattedResultMessage.lastIndexOf(formattedAmountPerTenor.toString())
            val end = start + formattedAmountPerTenor.length

            val estimatedReturnColor = ContextCompat.getColor(context!!, R.color.fs_green)
            setSpan(ForegroundColorSpan(estimatedReturnColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        requireView().findViewById<FSTextView>(ViewIds.tv_result).text = formattedSpannableString
    }

    /**
     * Calls requireView, so it may only be used while the fragment's view exists.
     */
    fun focusAmountInput() {
        requireView().findViewById<FSEditText>(ViewIds.et_input).showSoftInput()
    }

}
