/*
 * Shows a two-page crowdfunding screen: a header with the balance, and two text tabs that switch a
 * ViewPager between a loan list page and a statistics page. The balance first comes from the view
 * model's cached value. onViewReady then starts a fetch, and onBaseData redraws the balance when
 * the result arrives. A tab request made before the views exist is stored in pendingTab and
 * replayed at the end of setupTabs. Tab clicks and page swipes both go through updateTabSelection,
 * so the highlighted tab always matches the current page.
 */
package com.dornevo.investor.features.hall.crowdfunding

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
import com.dornevo.investor.statistics.balance.GetBalanceCrowdfundingFragmentData as BalanceData
import com.dornevo.investor.statistics.balance.BalanceResult
import com.dornevo.investor.loan.list.LoanListFragment
import com.dornevo.investor.navigation.main.loans.statistics.StatisticsFragment
import com.dornevo.investor.nui.base.HallFragment
import com.dornevo.investor.nui.hall.HallTab
import kotlinx.android.synthetic.main.fragment_crowdfunding.*

class CrowdfundingFragment : HallFragment<BalanceResult, CrowdfundingViewModelFactory, CrowdfundingViewModel>() {

  companion object {
    fun newInstance() = CrowdfundingFragment()

    // Tab to select once the views exist: (pending, tab index)
    var pendingTab = Pair(false, -1)
  }

  // Kept as a field so the pager's page 0 uses this LoanListFragment instance when none is
  // restored.
  private val investmentStatusFragment = LoanListFragment.newInstance()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_crowdfunding, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setupTabs()
  }

  override val hallHandler: HallTab
    get() = HallTab.TAB_CROWDFUNDING

  private fun setupTabs() {
    // Shows the cached repository value at once, which may be null, until the fetched balance
    // replaces it.
    showBalance(viewModel.balance)

    tv_list.setOnClickListener {
      viewModel.logEvent(AnalyticsEvent.CROWDFUNDING_TAB_CROWDFUNDING_CLICK)
      vp_crowdfunding.setCurrentItem(0, true)
    }

    tv_statistic.setOnClickListener {
      viewModel.logEvent(AnalyticsEvent.CROWDFUNDING_TAB_STATISTICS_CLICK)
      vp_crowdfunding.setCurrentItem(1, true)
    }

    // Starts with the list tab highlighted, matching the pager's default page 0.
    updateTabSelection(true)

    vp_crowdfunding.adapter = PagerAdapter(childFragmentManager)
    vp_crowdfunding.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrollStateChanged(state: Int) {}

      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

      override fun onPageSelected(position: Int) {
        updateTabSelection(position == 0)
      }
    })

    // Runs after the adapter is set, so the replayed click can move the pager. For example, a
    // stored (true, 1) clicks the statistics tab, which logs its event and shows page 1.
    if (pendingTab.first) {
      selectTab(pendingTab.second)
    }
  }

  private fun showBalance(amount: Double?) {
    tv_amount.setCurrencyAmount(amount, viewModel.userSettings)
  }

  private fun updateTabSelection(isInvestmentSelected: Boolean) {
    tv_list.isSelected = isInvestmentSelected
    tv_statistic.isSelected = !isInvestmentSelected
  }

  override fun onBaseData(baseData: BalanceResult) {
    when (baseData) {
      is BalanceData -> {
        showBalance(baseData.balance)
      }
    }
  }

  fun refreshBalance() {
    // Prefers the LoanListFragment that the child manager actually holds, such as one restored
    // after recreation, over the field; the field is used only when none is found or the fragment
    // is not added.
    val listFragment = (if (isAdded) childFragmentManager.fragments.filterIsInstance<LoanListFragment>().firstOrNull() else null)
      ?: investmentStatusFragment
    listFragment.refreshLoans()
  }

  override fun onViewReady() {
    viewModel.fetchBalances()
  }

  // Any number other than 0 selects statistics, so 5 behaves like 1.
  fun selectTab(tabNumber: Int) {
    pendingTab = Pair(false, -1)

    if (tabNumber == 0) {
      selectListTab()
    } else {
      selectStatisticsTab()
    }
  }

  fun selectListTab() {
    // The synthetic view is null while no view exists; the request is then kept in pendingTab for
    // setupTabs.
    if (tv_list != null) {
      tv_list.callOnClick()
    } else {
      pendingTab = Pair(true, 0)
    }
  }

  fun selectStatisticsTab() {
    if (tv_statistic != null) {
      tv_statistic.callOnClick()
    } else {
      pendingTab = Pair(true, 1)
    }
  }

  override fun getViewModelClass() = CrowdfundingViewModel::class.java

  override fun onDestroyView() {
    super.onDestroyView()
  }

  private inner class PagerAdapter internal constructor(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    /**
     * FragmentPagerAdapter calls this only when it has no fragment for the position. Page 0 reuses
     * the field, and statistics gets a new instance each time; positions 0 and 1 match the tab
     * click targets.
     */
    override fun getItem(position: Int): Fragment {
      if (position == 0) {
        return investmentStatusFragment
      } else {
        return StatisticsFragment.newInstance()
      }
    }

    override fun getCount(): Int {
      return 2
    }
  }
}
