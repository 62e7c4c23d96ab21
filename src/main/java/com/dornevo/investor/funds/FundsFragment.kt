/*
 * Hosts the funds screen: two text tabs over a two-page ViewPager, with deposit at page 0 and
 * withdrawal at page 1. setupTabs runs once the view exists. It labels the deposit tab by the
 * user's country, turns tab clicks into page changes with analytics events, and keeps tab
 * selection matched to the pager through a page-change listener. The inner adapter picks the
 * deposit page by country from the fragment's view model.
 */
package com.dornevo.investor.funds

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.funds.deposit.DepositIdFragment
import com.dornevo.investor.deposit.method.DepositMethodFragment
import com.dornevo.investor.depositsg.DepositSgFragment
import com.dornevo.investor.deposit.base.ThrowableDepositState
import com.dornevo.investor.deposit.viewmodel.WithdrawalFragment
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.nui.base.HallFragment
import com.dornevo.investor.nui.hall.HallTab
import kotlinx.android.synthetic.main.fragment_funds.*

class FundsFragment : HallFragment<ThrowableDepositState, FundsViewModelFactory, FundsViewModel>() {

    override fun getViewModelClass() = FundsViewModel::class.java

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_funds, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTabs()
    }

    override val hallHandler: HallTab = HallTab.TAB_FUNDS

    // State posted to FundsViewModel is ignored by this screen.
    override fun onBaseData(baseData: ThrowableDepositState) = Unit

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setTabSelected(isDepositSelected: Boolean) {
        tv_deposit.isSelected = isDepositSelected
        tv_withdrawal.isSelected = !isDepositSelected
    }

    private fun setupTabs() {
        if (viewModel.countryType == CurrencyType.TYPE_INDONESIA) {
            tv_deposit.text = getString(R.string.lbl_deposit_id)
        } else {
            tv_deposit.text = getString(R.string.lbl_deposit)
        }

        tv_deposit.setOnClickListener { selectDepositTab() }
        tv_withdrawal.setOnClickListener {
            val event = AnalyticsEvent.FUNDS_TAB_WITHDRAW_CLICK
            viewModel.logEvent(event)

            // Unlike selectWithdrawTab, this logs the event even when the withdrawal page is
            // already showing.
            vp_funds.setCurrentItem(1, true)
        }

        setTabSelected(true/*isDepositSelected*/)

        // childFragmentManager ties the page fragments to this fragment's lifecycle rather than to
        // the activity's.
        vp_funds.adapter = FundsPagerAdapter(childFragmentManager)
        vp_funds.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) = Unit

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

            override fun onPageSelected(position: Int) {
                // Page 0 marks deposit and any other page (only page 1 exists) marks withdrawal;
                // this covers both swipes and tab clicks.
                setTabSelected(position == 0/*isDepositSelected*/)
            }
        })

        // Runs after the adapter is attached, because ViewPager ignores setCurrentItem while it
        // has no adapter.
        if (pendingWithdraw) {
            selectWithdrawTab()
        }
    }

    fun selectDepositTab() {
        val event = AnalyticsEvent.FUNDS_TAB_DEPOSIT_CLICK
        viewModel.logEvent(event)

        vp_funds.setCurrentItem(0, true)
    }

    fun selectWithdrawTab() {
        // Clears the request first, so a later setup of the tabs won't jump to withdrawal again.
        pendingWithdraw = false

        // Skips both the event and the page change when the withdrawal page is already current.
        if (vp_funds.currentItem != 1) {
            val event = AnalyticsEvent.FUNDS_TAB_WITHDRAW_CLICK
            viewModel.logEvent(event)

            vp_funds.setCurrentItem(1, true)
        }
    }

    inner class FundsPagerAdapter(fragmentManager: FragmentManager)
        : FragmentPagerAdapter(fragmentManager) {

        override fun getCount(): Int = 2

        /**
         * FragmentPagerAdapter calls this only when the page's fragment is not already held by the
         * manager. Position 0 chooses a deposit screen by country, and any other position gives
         * withdrawal.
         */
        override fun getItem(position: Int): Fragment {
            return if (position == 0) { // deposit
                when (viewModel.countryType) {
                    CurrencyType.TYPE_INDONESIA -> DepositIdFragment.newInstance()
                    CurrencyType.TYPE_MALAYSIA -> DepositMethodFragment.newInstance()
                    CurrencyType.TYPE_SINGAPORE -> DepositSgFragment.create()
                }
            } else { // withdrawal
                WithdrawalFragment.newInstance()
            }
        }

    }

    // pendingWithdraw lives in the companion, so every instance shares it and it outlives a single
    // view. Setting it before the tabs are set up requests the withdrawal page.
    companion object {
        // when set, the withdrawal tab is selected once the tabs are set up
        private var pendingWithdraw = false

        fun isPendingWithdraw() = pendingWithdraw

        fun setPendingWithdraw(pendingWithdraw: Boolean) {
            this.pendingWithdraw = pendingWithdraw
        }

        fun newInstance() = FundsFragment()
    }

}
