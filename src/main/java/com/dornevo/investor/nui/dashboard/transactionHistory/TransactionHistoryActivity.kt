/*
 * Shows deposit and withdrawal transaction lists on a two-page ViewPager, with tab labels that
 * switch pages and follow the selected page. onCreate calls setupListeners, which wires the tab
 * clicks, marks deposit as selected, then attaches the adapter and a page listener. updateTabs
 * keeps exactly one tab selected. Page 0 means deposits and page 1 means withdrawals everywhere:
 * the tab clicks, the page listener and the adapter all rely on that order. Analytics events go
 * through viewModel on tab clicks and on every resume.
 */
package com.dornevo.investor.nui.dashboard.transactionHistory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.TransactionType
import com.dornevo.investor.nui.base.presenter.ViewModelFragment
import com.dornevo.investor.nui.dashboard.transactionHistory.detail.TransactionListFragment
import com.dornevo.investor.nui.view.FSTextView

class TransactionHistoryActivity : ViewModelFragment() {
    override val layoutId: Int
        get() = R.layout.activity_transaction_history

    override fun showHomeAsUp() = true

    override val toolbarTitle: String
        get() = getString(R.string.lbl_transaction_history)

    override fun initViews(savedInstanceState: Bundle?) {

    }

    private fun setupListeners() {
        // A tab click only logs and smooth-scrolls the pager; the tab highlight changes later, in
        // onPageSelected.
        findViewById<FSTextView>(ViewIds.tv_deposit).setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.TRANSACTION_TAB_DEPOSIT_CLICK)
            findViewById<ViewPager>(ViewIds.vp_funds).setCurrentItem(0, true)
        }
        findViewById<FSTextView>(ViewIds.tv_withdrawal).setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.TRANSACTION_TAB_WITHDRAW_CLICK)
            findViewById<ViewPager>(ViewIds.vp_funds).setCurrentItem(1, true)
        }
        // Selects the deposit tab before the adapter is set, which matches page 0, the page the
        // pager shows first.
        updateTabs(true)
        findViewById<ViewPager>(ViewIds.vp_funds).apply {
            adapter = FundsPagerAdapter(supportFragmentManager)
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // Any position other than 0 selects the withdrawal tab.
                    updateTabs(position == 0)
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
        }
    }

    /**
     * Sets the two tabs to opposite states, so one is always selected and the other is not.
     */
    private fun updateTabs(deposit: Boolean) {
        findViewById<TextView>(ViewIds.tv_deposit).isSelected = deposit
        findViewById<TextView>(ViewIds.tv_withdrawal).isSelected = !deposit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        // Logged on each resume, so returning to this screen counts as another view.
        viewModel.logEvent(AnalyticsEvent.TRANSACTION_VIEW)
    }

    inner class FundsPagerAdapter(fragmentManager: FragmentManager
    ) : FragmentPagerAdapter(fragmentManager){

        override fun getItem(position: Int): Fragment {
            // Any position except 0 gives the withdrawal list; getCount limits positions to 0 and
            // 1.
            return if (position == 0) {
                TransactionListFragment.newInstance(TransactionType.TYPE_DEPOSIT)
            } else {
                TransactionListFragment.newInstance(TransactionType.TYPE_WITHDRAWAL)
            }
        }

        override fun getCount(): Int {
            return 2
        }

    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, TransactionHistoryActivity::class.java)
        }
    }
}
