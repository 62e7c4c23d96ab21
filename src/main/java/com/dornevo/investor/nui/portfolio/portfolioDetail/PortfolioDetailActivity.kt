/*
 * Shows one portfolio (a Loan2 taken from the intent) as two swipeable pages, overview and
 * repayment, with two text tabs kept in step with the pager. initViews reads the portfolio, builds
 * the toolbar title pair, wires each tab click to a pager move, then installs the adapter and a
 * page listener that updates the tab selection. Both pages are built from portfolio, so it must be
 * assigned before the adapter asks for items. The toolbar getters read titlePair, so they give
 * empty or null values until initViews sets it.
 */
package com.dornevo.investor.nui.portfolio.portfolioDetail

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.Loan2
import com.dornevo.investor.nui.base.presenter.ViewModelFragment
import com.dornevo.investor.nui.portfolio.portfolioDetail.overview.PortfolioOverviewFragment
import com.dornevo.investor.nui.portfolio.portfolioDetail.repayment.RepaymentFragment
import com.dornevo.investor.nui.view.FSTextView
import kotlinx.android.synthetic.main.activity_portfolio_detail.*

class PortfolioDetailActivity : ViewModelFragment() {

    // Holds the subtitle (first) and title (second) for the toolbar; stays null until initViews
    // runs.
    private var titlePair: Pair<String?, String?>? = null
    private lateinit var portfolio: Loan2

    override val layoutId: Int get() {
        return R.layout.activity_portfolio_detail
    }

    override fun initViews(bundle: Bundle?) {
        // A missing extra falls back to a default-constructed Loan2 instead of failing.
        portfolio = intent.getParcelableExtra("EXTRA_PORTFOLIO") ?: Loan2()
        // Indonesian investors get an empty title instead of the company name; the loan code is
        // the subtitle either way.
        titlePair = when (viewModel.investorType == CurrencyType.TYPE_INDONESIA) {
            false -> Pair(portfolio.loanCode, portfolio.companyName)
            else -> Pair(portfolio.loanCode, "")
        }
        // Called only after titlePair is assigned, because toolbarTitle and toolbarSubtitle read
        // it.
        updateToolbar()

        findViewById<FSTextView>(ViewIds.tv_overview).setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.PORTFOLIO_DETAIL_TAB_OVERVIEW_CLICK)
            vp_portfolio_detail.setCurrentItem(0, true)
        }
        findViewById<FSTextView>(ViewIds.tv_repayment).setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.PORTFOLIO_DETAIL_TAB_REPAYMENT_CLICK)
            vp_portfolio_detail.setCurrentItem(1, true)
        }
        // Marks the overview tab as selected at the start, matching the pager's initial page 0.
        setTabSelection(true)
        vp_portfolio_detail.adapter = PortfolioDetailPagerAdapter(supportFragmentManager)
        vp_portfolio_detail.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Any page other than 0 selects the repayment tab.
                setTabSelection(position == 0)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    override fun showHomeAsUp(): Boolean {
        return true
    }

    override fun useCustomTitle(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        viewModel.logEvent(AnalyticsEvent.PORTFOLIO_DETAIL_VIEW)
    }

    override val toolbarTitle: String get() {
        return titlePair?.second ?: ""
    }

    override val toolbarSubtitle: String? get() {
        return titlePair?.first
    }

    private fun setTabSelection(isOverviewSelected: Boolean) {
        tv_overview.isSelected = isOverviewSelected
        // Taken from the overview flag, so exactly one of the two tabs is selected.
        tv_repayment.isSelected = !tv_overview.isSelected
    }

    private inner class PortfolioDetailPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

        override fun getCount(): Int {
            return 2
        }

        /**
         * Position 0 is the overview and every other position is the repayment page; the tab click
         * handlers use the same indexes.
         */
        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                PortfolioOverviewFragment.newInstance(portfolio)
            } else {
                RepaymentFragment.newInstance(portfolio)
            }
        }
    }
}
