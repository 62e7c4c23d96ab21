/*
 * Hosts a two-page pager of performance and account screens, with two tab labels kept in step with
 * the current page. setupViews runs from onViewCreated and wires up the label clicks, the adapter
 * and a page listener that switches the selected label. Tab requests made before the views exist
 * are stored in the companion's pendingTabSelection and replayed once setupViews finishes.
 * showAccountTab jumps to page 1 and then asks a PerformanceFragment to refresh, preferring one
 * already held by the child fragment manager.
 */
package com.dornevo.investor.dashboard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.dashboard.account.ui.AccountFragment
import com.dornevo.investor.dashboard.state.DashboardFragmentData
import com.dornevo.investor.dashboard2.PerformanceFragment
import com.dornevo.investor.nui.base.HallFragment
import com.dornevo.investor.nui.hall.HallNavigator
import com.dornevo.investor.nui.hall.HallTab
import kotlinx.android.synthetic.main.fragment_dashboard.*

class DashboardFragment : HallFragment<DashboardFragmentData, DashboardViewModelFactory, DashboardViewModel>() {

    // Lazy, so pager page 0 uses this PerformanceFragment instance when none is restored.
    private val tabViewModel by lazy { PerformanceFragment.newInstance() }
    // Assigned only when the adapter builds page 1, so reading it before that throws.
    private lateinit var accountFragment: AccountFragment

    override fun getViewModelClass(): Class<DashboardViewModel> = DashboardViewModel::class.java

    private fun setupViews() {
        tv_performance.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.DASHBOARD_TAB_PERFORMANCE_CLICK)
            vp_dashboard.setCurrentItem(0, true)
        }
        tv_account.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.DASHBOARD_TAB_ACCOUNT_CLICK)
            vp_dashboard.setCurrentItem(1, true)
        }

        // Marks the performance label as selected at start, matching the pager's initial page 0.
        setTabSelection(true)

        vp_dashboard.run {
            adapter = DashboardPagerAdapter(childFragmentManager)
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(i: Int) {}

                override fun onPageScrolled(i: Int, v: Float, i2: Int) {}

                override fun onPageSelected(i: Int) {
                    setTabSelection(i == 0)
                }
            })
        }

        // Runs last so that a queued tab request finds the click listeners and the adapter already
        // in place.
        applyPendingSelection()
    }

    // When isLeft is true, the performance label is selected and the account label cleared; when
    // false, the reverse happens, so exactly one label is selected.
    private fun setTabSelection(isLeft: Boolean) {
        tv_performance.apply {
            isSelected = isLeft
        }
        tv_account.apply {
            isSelected = !isLeft
        }
    }

    fun selectAccountTab() {
        // Synthetic view lookups give null when no view has been created; the request is then
        // queued as (true, 1) for applyPendingSelection.
        if (tv_account != null) {
            tv_account.callOnClick()
        } else {
            pendingTabSelection = Pair(true, 1)
        }
    }

    fun selectPerformanceTab() {
        if (tv_performance != null) {
            tv_performance.callOnClick()
        } else {
            pendingTabSelection = Pair(true, 0)
        }
    }

    // For (true, 0) it clicks the performance label and for any other pending index the account
    // label, then resets to (false, -1) so the request runs only once.
    fun applyPendingSelection(){
        if (pendingTabSelection.first) {
            if (pendingTabSelection.second == 0) {
                selectPerformanceTab()
            } else {
                selectAccountTab()
            }
            pendingTabSelection = Pair(false, -1)
        }
    }

    fun showAccountTab() {
        // Skips the move when page 1 is already showing; the labels are updated here directly as
        // well as through the page listener.
        if (vp_dashboard.currentItem != 1) {
            vp_dashboard.setCurrentItem(1, true)
            setTabSelection(false)
        }
        (childFragmentManager.fragments.filterIsInstance<PerformanceFragment>().firstOrNull() ?: tabViewModel).refreshData()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        when (context) {
            is HallNavigator -> {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dashboard, container, false)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override val hallHandler = HallTab.TAB_DASHBOARD

    override fun onBaseData(baseData: DashboardFragmentData) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private inner class DashboardPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
        /**
         * FragmentPagerAdapter calls this only for positions with no existing fragment, so page 1
         * gets a fresh AccountFragment, which is stored in accountFragment.
         */
        override fun getItem(i: Int) = if (i == 0) tabViewModel else {
            accountFragment = AccountFragment.create()
            accountFragment
        }

        override fun getCount(): Int {
            return 2
        }
    }

    companion object {
        // first: whether a tab selection is pending, second: index of the tab to select
        var pendingTabSelection = Pair(false,-1)

        fun newInstance() = DashboardFragment()
    }
}
