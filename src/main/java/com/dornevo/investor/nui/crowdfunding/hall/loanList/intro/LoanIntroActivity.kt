/*
 * Explains one loan type. The loan type named in the launching intent, together with the
 * investor's currency type, selects the title, description, worked example and formula texts to
 * show. A figure row is hidden unless both its figure and its formula exist. A second example
 * appears only for Malaysian guaranteed return investments. The read-more sentence opens the help
 * center through the view model. The action button finishes with RESULT_OK, and its label depends
 * on the selection-mode flag.
 */
package com.dornevo.investor.nui.crowdfunding.hall.loanList.intro

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.dornevo.dornevo.R
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.LoanType
import com.dornevo.investor.nui.base.BaseLoadableScreen
import kotlinx.android.synthetic.main.activity_loan_intro.*

class LoanIntroActivity : BaseLoadableScreen<LoanIntroViewModelFactory, LoanIntroViewModel>() {

    override val viewModelClass = LoanIntroViewModel::class.java

    override val layoutId: Int = R.layout.activity_loan_intro

    override fun showHomeAsUp(): Boolean = true

    override fun initViews(savedInstanceState: Bundle?) {
        val loanTypeStr = intent.getStringExtra(EXTRA_LOAN_TYPE)
            ?: "-1"

        // valueOf needs an exact LoanType constant name, which createIntent supplies through
        // loanType.name. Any other string throws IllegalArgumentException.
        val loanType = LoanType.valueOf(loanTypeStr)

        // The content comes from the loan type and the investor's currency type. Its nullable
        // fields decide which rows appear below.
        val loanIntro = loanType
            .createFilter(
                this,
                viewModel.investorType
            )

        // Only a Malaysian investor viewing a guaranteed return investment gets the
        // monthly-repayment example label and the second example row. Every other combination
        // hides that row.
        if (viewModel.investorType == CurrencyType.TYPE_MALAYSIA &&
            loanType == LoanType.TYPE_GUARANTEED_RETURN_INVESTMENT
        ) {
            lbl_example.text = getString(R.string.lbl_example_1_monthly_repayment)
            lbl_example_2.visibility = View.VISIBLE
            tv_example_2.visibility = View.VISIBLE
        } else {
            lbl_example_2.visibility = View.GONE
            tv_example_2.visibility = View.GONE
        }

        // A null icon falls back to resource id 0, which leaves the ImageView without a drawable.
        iv_loan.setImageResource(loanIntro.iconRes ?: 0)
        tv_loan_type_title.text = loanIntro.title
        tv_description.text = loanIntro.description
        tv_example.text = loanIntro.example
        tv_sample_1.text = loanIntro.netInterest
        tv_formula_1.text = loanIntro.netInterestFormula
        tv_sample_2.text = loanIntro.interestIncome
        tv_formula_2.text = loanIntro.interestIncomeFormula

        // The figure and its formula are shown or hidden as a pair, so one never appears without
        // the other.
        if (loanIntro.monthlyRepayment != null &&
            loanIntro.monthlyRepaymentFormula != null) {

            tv_sample_3.text = loanIntro.monthlyRepayment
            tv_formula_3.text = loanIntro.monthlyRepaymentFormula
        } else {
            tv_sample_3.visibility = View.GONE
            tv_formula_3.visibility = View.GONE
        }

        // The service fee row follows the same both-or-neither rule.
        if (loanIntro.serviceFee != null &&
            loanIntro.serviceFeeFormula != null) {

            tv_sample_4.text = loanIntro.serviceFee
            tv_formula_4.text = loanIntro.serviceFeeFormula
        } else {
            tv_sample_4.visibility = View.GONE
            tv_formula_4.visibility = View.GONE
        }

        // The total repayment row follows the same both-or-neither rule.
        if (loanIntro.totalRepayment != null &&
            loanIntro.totalRepaymentFormula != null) {

            tv_sample_5.text = loanIntro.totalRepayment
            tv_formula_5.text = loanIntro.totalRepaymentFormula
        } else {
            tv_sample_5.visibility = View.GONE
            tv_formula_5.visibility = View.GONE
        }

        // There is no else branch, so a null note leaves the view with the visibility set in the
        // layout.
        if (loanIntro.note != null) {
            tv_note.visibility = View.VISIBLE
            tv_note.text = loanIntro.note
        }

        val preReadMore = getString(R.string.lbl_loanIntro_read_more)
        val read = getString(R.string.lbl_loanIntro_help_center)
        // The help center label is inserted into the read-more sentence, and only that inserted
        // part is coloured below.
        val readMore = String.format(preReadMore, read)
        val spannable = SpannableString(readMore)
        // Worked example: for a 20-character format ending in %s and a 6-character label, the
        // result has 24 characters, and the span colours indices 18 to 24.
        val colorDefault = ContextCompat.getColor(this, R.color.fs_blue_sky)

        // Colour the inserted help center text, assuming the format string ends with its %s placeholder
        spannable.setSpan(
            ForegroundColorSpan(colorDefault),
            preReadMore.length - 2,
            preReadMore.length - 2 + read.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        tv_read_more.text = spannable

        // A tap anywhere on the sentence opens the help center, not just a tap on the coloured
        // label.
        tv_read_more.setOnClickListener {
            viewModel.onReadMoreClicked()
        }

        // Selection mode changes only the button label. The click below behaves the same in both
        // modes.
        if (intent.getBooleanExtra(EXTRA_IS_SELECTION_MODE, false)) {
            btn_action.text = getString(R.string.btn_select)

        } else {
            btn_action.text = getString(R.string.btn_loanIntro_back_to_cf)
        }

        btn_action.setOnClickListener {
            // RESULT_OK is set before finish so that the caller's result callback receives it. No
            // data intent is attached.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object IntentBuilder {
        const val EXTRA_LOAN_TYPE = "EXTRA_LOAN_TYPE"
        const val EXTRA_IS_SELECTION_MODE = "EXTRA_IS_SELECTION_MODE"

        /**
         * The loan type is passed as its enum name, which is the form valueOf expects in
         * initViews.
         */
        fun createIntent(context: Context, loanType: LoanType, isSelectionMode: Boolean) =
            Intent(context, LoanIntroActivity::class.java).apply {
                putExtra(EXTRA_LOAN_TYPE, loanType.name)
                putExtra(EXTRA_IS_SELECTION_MODE, isSelectionMode)
            }
    }
}
