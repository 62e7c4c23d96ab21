/*
 * Hosts the invest flow for one loan taken from the launching intent, with the formatted investor
 * balance as the toolbar title. Normally an invest fragment and a hidden calculate fragment share
 * one container, and showCalculator and back presses swap which one is visible, with slide
 * animations. In calculate-only mode, only the calculate fragment is placed and back closes the
 * screen. initViews sets the lateinit fragments, so it must run before either swap.
 */
package com.dornevo.investor.nui.crowdfunding.invest

import android.os.Bundle
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.Loan
import com.dornevo.investor.nui.base.presenter.ViewModelFragment
import com.dornevo.investor.nui.crowdfunding.invest.calculate.CalculateFragment
import com.dornevo.investor.nui.crowdfunding.invest.di.InvestFragment
import com.dornevo.investor.util.formatBalance

class InvestActivity : ViewModelFragment(), InvestView {

    private lateinit var loan: Loan
    private lateinit var investFragment: InvestFragment
    private lateinit var calculateFragment: CalculateFragment
    private var calculateOnly = false

    override val layoutId = R.layout.activity_invest

    /**
     * Sends the toolbar home button through onBackPressed so it leaves the calculator first;
     * returning true marks the click as handled.
     */
    override fun shouldInterceptHomeClick(): Boolean {
        onBackPressed()
        return true
    }

    private var balanceAmount: String? = null

    override fun useCustomTitle() = true
    override val toolbarTitle: String get() = balanceAmount ?: ""
    override val toolbarSubtitle: String? get() = getString(R.string.lbl_balance_amount)

    override fun showHomeAsUp() = true

    override fun showCalculator() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(
                R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left, R.anim.exit_to_right)

        fragmentTransaction.hide(investFragment)
        fragmentTransaction.show(calculateFragment)
        fragmentTransaction.commit()
        calculateFragment.focusAmountInput()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // A missing loan extra gives an empty Loan() rather than a failure.
        loan = intent.getParcelableExtra("EXTRA_LOAN") ?: Loan()
        balanceAmount = viewModel.balance.formatBalance(viewModel.investorType)

        updateToolbar()
        calculateOnly = intent.getBooleanExtra("EXTRA_CALCULATE", false)
        calculateFragment = CalculateFragment.newInstance(loan)
        // investFragment is set only in this branch and stays uninitialized in calculate-only
        // mode.
        if (!calculateOnly) {
            investFragment = InvestFragment.newInstance(loan)

            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.fl_fragment, investFragment, InvestFragment::class.java.simpleName)
            fragmentTransaction.add(R.id.fl_fragment, calculateFragment, CalculateFragment::class.java.simpleName)
            // Adding both fragments and hiding the calculator lets later swaps use hide and show,
            // which keeps each fragment alive with its state.
            fragmentTransaction.hide(calculateFragment)
            fragmentTransaction.commit()

        } else {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.fl_fragment, calculateFragment)
            fragmentTransaction.commit()
        }
    }

    /**
     * Back first returns from a visible calculator to the invest fragment with reversed
     * animations; otherwise it finishes, playing any shared-element exit transition.
     */
    override fun onBackPressed() {
        if (!calculateOnly) {
            if (calculateFragment.isVisible) {
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.setCustomAnimations(
                        R.anim.enter_from_left, R.anim.exit_to_right,
                        R.anim.enter_from_right, R.anim.exit_to_left)

                fragmentTransaction.hide(calculateFragment)
                fragmentTransaction.show(investFragment)
                fragmentTransaction.commit()
                investFragment.hideKeyboard()

                return
            }
        }
        supportFinishAfterTransition()
    }

    override fun onResume() {
        super.onResume()

        // The invest view event is logged on each resume, but not in calculate-only mode.
        if (!calculateOnly) {
            viewModel.logEvent(AnalyticsEvent.CROWDFUNDING_INVEST_VIEW)
        }
    }
}
