/*
 * Hosts the investor's main screen: a five-item bottom navigation bar whose positions are used
 * directly as HallTab codes, each backed by one tab fragment kept alive under its tag and swapped
 * in by hiding and showing. Tab changes start either from a user tap, through the navigation
 * listener, or from code, through the private selectTab overload, and both end in showTab.
 * Incoming deep links, and any link stored before login, go through handleIntent to handleRoute.
 * That either acts on the visible fragment at once or sets a static pending value on the target
 * fragment class and switches tabs. showTab then applies that pending value when the target
 * fragment already exists, and logs a view analytics event.
 */
package com.dornevo.investor.nui.hall

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.LaunchSource
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.base.HallFragment
import com.dornevo.investor.features.hall.crowdfunding.CrowdfundingFragment
import com.dornevo.investor.dashboard.DashboardFragment
import com.dornevo.investor.funds.FundsFragment
import com.dornevo.investor.nui.hall.HallTab.TAB_CROWDFUNDING
import com.dornevo.investor.nui.hall.HallTab.TAB_DASHBOARD
import com.dornevo.investor.nui.hall.HallTab.TAB_FUNDS
import com.dornevo.investor.nui.hall.HallTab.TAB_HELP
import com.dornevo.investor.nui.hall.HallTab.TAB_PORTFOLIO
import com.dornevo.investor.nui.hall.state.HallFailureState
import com.dornevo.investor.portfolio.PortfolioFragment
import com.dornevo.investor.setting.viewmodel.SettingFragment
import com.dornevo.investor.util2.BuildEnvironment
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity<HallFailureState, HallViewModelFactory, HallViewModel>(), HallNavigator {

    // The tab fragment now visible; null until the first showTab, which is why onResume and
    // showTab check it before use.
    private var currentFragment: HallFragment<*, *, *>? = null
    // Title of the selected navigation item, fed into the toolbar through toolbarTitle.
    private var currentTitle: String? = null
    // Navigation items in bar order; handleRoute indexes this list by tab code, so the order must
    // match the HallTab codes.
    private lateinit var items: List<AHBottomNavigationItem>

    override val viewModelClass: Class<HallViewModel> = HallViewModel::class.java
    override val layoutId: Int = R.layout.activity_main
    override fun showHomeAsUp(): Boolean = false
    override val toolbarTitle: String
        get() = currentTitle ?: ""

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The session is ended whenever this activity is destroyed.
        viewModel.logout()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Navigation must be set up first, because handleIntent may call handleRoute, which reads
        // items and the bottom bar.
        setupNavigation()
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Lets a deep link delivered to an already running instance be routed the same way as a
        // launch intent.
        handleIntent(intent)
    }

    override fun onDataReady(baseData: HallFailureState) {}

    override fun onViewReady() {
        viewModel.loadInitialData()
        // When the stored pass has expired, the update screen is opened for a result right after
        // the initial data load starts.
        if (viewModel.hasExpiredMyInfoPass()) {
            Navigator.openUpdateMyInfoForResult(this)
        }
    }

    override fun navigateToHome() {
        // This overload asks the bar to fire its listener, which runs showTab synchronously, so
        // currentFragment is the dashboard afterwards.
        selectTab(TAB_DASHBOARD)
        val fragment = currentFragment
        // commit() in showTab is asynchronous, so a dashboard created just now may not be added
        // yet; the account tab is only selected on an attached fragment.
        if (fragment is DashboardFragment && fragment.isAdded) {
            fragment.showAccountTab()
        }
    }

    override fun selectTab(tab: HallTab) {
        // Passing true makes the bar invoke the tab listener, unlike the private overload, which
        // updates the title and fragment itself.
        bn_navigation.setCurrentItem(tab.code, true)
    }

    override fun onResume() {
        super.onResume()
        // Re-logs the view event for the visible tab each time the activity comes back to the
        // foreground, matching the events showTab logs on a switch.
        if (currentFragment != null) {
            val event = when (currentFragment) {
                is DashboardFragment -> {
                    AnalyticsEvent.DASHBOARD_VIEW
                }
                is PortfolioFragment -> {
                    AnalyticsEvent.PORTFOLIO_VIEW
                }
                is CrowdfundingFragment -> {
                    AnalyticsEvent.CROWDFUNDING_VIEW
                }
                is FundsFragment -> {
                    AnalyticsEvent.FUNDS_VIEW
                }
                else -> {
                    // Any other fragment type, the settings fragment included, is reported as the
                    // help view.
                    AnalyticsEvent.HELP_VIEW
                }
            }

            // Only the crowdfunding and dashboard views carry the account code as an extra
            // parameter, under a key taken from a string resource.
            if (event == AnalyticsEvent.CROWDFUNDING_VIEW || event == AnalyticsEvent.DASHBOARD_VIEW) {
                val customValue = Bundle()
                customValue.putString(getString(R.string.country_code_platform_code), viewModel.getAccount().code)
                viewModel.logEvent(event, customValue)
            } else {
                viewModel.logEvent(event)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_filter -> {
                val fragment = currentFragment
                // The item is consumed even when nothing opens, so a tap on the filter with an
                // empty portfolio does nothing.
                if (fragment is PortfolioFragment && fragment.hasData()) {
                    Navigator.openPortfolioFilter(this)
                }
                true
            }
            android.R.id.home -> {
                super.onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.menu_filter)?.apply {
            // The filter action is shown only while the portfolio tab is visible; showTab calls
            // invalidateOptionsMenu so this is re-evaluated on each switch.
            isVisible = currentFragment is PortfolioFragment
        }
        return true
    }

    private fun setupNavigation() {
        // The dashboard label depends on the build environment; the other four labels are fixed.
        items = arrayListOf(
                AHBottomNavigationItem(if (BuildEnvironment.isFsEnv) getString(R.string.lbl_dashboard) else getString(R.string.lbl_dashboard_MK), R.drawable.ic_dashboard),
                AHBottomNavigationItem(getString(R.string.lbl_portfolio), R.drawable.ic_portfolio),
                AHBottomNavigationItem(getString(R.string.lbl_crowdfunding), R.drawable.ic_crowdfunding),
                AHBottomNavigationItem(getString(R.string.lbl_funds), R.drawable.ic_funds),
                AHBottomNavigationItem(getString(R.string.lbl_settings), R.drawable.ic_setting)
        )

        for (item in items) {
            bn_navigation.addItem(item)
        }

        bn_navigation.apply {
            setTitleState(AHBottomNavigation.TitleState.ALWAYS_HIDE)
            setInactiveColor(ContextCompat.getColor(context, R.color.fs_white_40))
            setAccentColor(ContextCompat.getColor(context, R.color.fs_white))
            setDefaultBackgroundResource(R.color.fs_primary)
            setOnTabSelectedListener { position, wasSelected ->
                if (!wasSelected) {
                    currentTitle = items[position].getTitle(context)
                    updateToolbar()
                    showTab(HallTab.fromCode(position))

                    // The last tab is the settings tab
                    if (position == 4) {
                        val customValue = Bundle()
                        customValue.putString(getString(R.string.country_code_platform_code), viewModel.getAccount().code)
                        viewModel.logEvent(AnalyticsEvent.SETTINGS_CLICK, customValue)
                    }
                }

                // Returning true lets the bar keep the new selection.
                true
            }
        }

        // The starting tab comes from the launch intent and falls back to crowdfunding when the
        // extra is absent.
        val index = intent.getIntExtra("EXTRA_TAB_INDEX", TAB_CROWDFUNDING.code)
        // This overload moves the bar without firing the listener, so it sets the title and shows
        // the fragment itself.
        selectTab(items[index].getTitle(bn_navigation.context), index)
    }

    private fun showTab(tab: HallTab) {
        // Fragments are looked up by tag so that a tab visited before is reused with its state,
        // not rebuilt.
        var fragment = supportFragmentManager.findFragmentByTag(tab.getTag())
        val isNew = fragment == null

        if (fragment == null) {
            fragment = when (tab) {
                TAB_DASHBOARD -> DashboardFragment.newInstance()
                TAB_PORTFOLIO -> PortfolioFragment.create()
                TAB_CROWDFUNDING -> CrowdfundingFragment.newInstance()
                TAB_FUNDS -> FundsFragment.newInstance()
                TAB_HELP -> SettingFragment.create()
            }
        }

        supportFragmentManager.beginTransaction().apply {
            currentFragment?.let {
                // The slide direction follows tab order: moving to a higher code, for example from
                // code 1 to 3, slides in from the right; a lower or equal code slides in from the
                // left.
                if (tab.code > (currentFragment as HallFragment<*, *, *>).hallHandler.code)
                    setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                else
                    setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
                // The previous fragment is hidden, not removed, so it stays in the FragmentManager
                // under its tag for later reuse.
                hide(currentFragment!!)
            }

            if (isNew) {
                add(R.id.fl_fragment, fragment!!, tab.getTag())
            } else {
                show(fragment!!)
            }

            // currentFragment is updated before commit runs, so code that follows sees the new tab
            // even though the transaction has not been executed yet.
            currentFragment = fragment as HallFragment<*, *, *>
            commit()

            // Pending selections left by handleRoute are applied here only to fragments that
            // already existed; a new fragment is only added here, with none of these calls.
            if (currentFragment!!.tag == TAB_DASHBOARD.getTag() && !isNew) {
                val dashboardFragment = fragment as DashboardFragment
                dashboardFragment.applyPendingSelection()
            } else if (currentFragment!!.tag == TAB_PORTFOLIO.getTag() && !isNew && PortfolioFragment.pendingFilter.first) {
                val portfolioFragment = fragment as PortfolioFragment
                portfolioFragment.selectFilter(PortfolioFragment.pendingFilter.second)
            } else if (currentFragment!!.tag == TAB_FUNDS.getTag() && !isNew && FundsFragment.isPendingWithdraw()) {
                val fundsFragment = fragment as FundsFragment
                fundsFragment.selectWithdrawTab()
            } else if (currentFragment!!.tag == TAB_CROWDFUNDING.getTag() && !isNew && CrowdfundingFragment.pendingTab.first) {
                val crowdFundingFragment = fragment as CrowdfundingFragment
                crowdFundingFragment.selectTab(CrowdfundingFragment.pendingTab.second)
            }

            // The crowdfunding balance is refreshed on every visit to that tab, new or reused.
            if (tab == TAB_CROWDFUNDING) {
                val crowdFundingFragment = fragment as CrowdfundingFragment
                crowdFundingFragment.refreshBalance()
            }

            val event = when (tab) {
                TAB_DASHBOARD -> {
                    AnalyticsEvent.DASHBOARD_VIEW
                }
                TAB_PORTFOLIO -> {
                    AnalyticsEvent.PORTFOLIO_VIEW
                }
                TAB_CROWDFUNDING -> {
                    AnalyticsEvent.CROWDFUNDING_VIEW
                }
                TAB_FUNDS -> {
                    AnalyticsEvent.FUNDS_VIEW
                }
                TAB_HELP -> {
                    AnalyticsEvent.HELP_VIEW
                }
            }

            // Same split as in onResume: only these two events receive the account code parameter.
            if (event == AnalyticsEvent.CROWDFUNDING_VIEW || event == AnalyticsEvent.DASHBOARD_VIEW) {
                val customValue = Bundle()
                customValue.putString(getString(R.string.country_code_platform_code), viewModel.getAccount().code)
                viewModel.logEvent(event, customValue)
            } else {
                viewModel.logEvent(event)
            }
        }

        // Asks for onPrepareOptionsMenu to run again so the filter item matches the new tab.
        invalidateOptionsMenu()
    }

    private fun selectTab(title: String, index: Int) {
        // false suppresses the tab listener, so the switch happens exactly once, through the
        // showTab call below.
        bn_navigation.setCurrentItem(index, false)
        currentTitle = title
        updateToolbar()
        showTab(HallTab.fromCode(index))
    }

    private fun handleIntent(intent: Intent?) {
        // With a data URI the link is handled now; without one, any link saved before login is
        // replayed.
        if (intent != null && intent.data != null && intent.data is Uri) {
            val deeplink = intent.data.toString()

            if (!viewModel.isLoggedIn) {
                // A logged-out user's link is stored and login is opened; after login the activity
                // is reached again without data, and the stored link is processed by the else
                // branch below.
                viewModel.saveDeepLink(deeplink)
                Navigator.openLogin(this)
            } else {
                // Links that contain the af_host string are routed by the text after that host,
                // other links by the text after the scheme separator.
                if (deeplink.contains(getString(R.string.af_host))) {
                    handleRoute(deeplink.split(getString(R.string.af_host))[1])
                } else {
                    handleRoute(deeplink.split("://")[1])
                }
            }
        } else {
            if (viewModel.getStoredLink().isNotEmpty()) {
                // The part after the scheme is compared first with keys that open separate
                // screens; anything else goes to handleRoute as a tab route.
                val postLoginFragment = viewModel.getStoredLink().split("://")[1]
                if (postLoginFragment == getString(R.string.auto_invest_key)) {
                    Navigator.openAutoAllocation(this)
                } else if(postLoginFragment == getString(R.string.refer_key)) {
                    Navigator.openReferral(this)
                } else if(postLoginFragment == getString(R.string.max_sme_exposure_key)) {
                    Navigator.openBorrowerExposureDirect(this)
                } else if(postLoginFragment == getString(R.string.sg_loyalty_program_key)) {
                    Navigator.openPrivilege(this)
                } else if(postLoginFragment == getString(R.string.view_statements_key)) {
                    Navigator.openViewStatements(this)
                } else {
                    handleRoute(viewModel.getStoredLink().split("://")[1])
                }
                // The stored link is cleared once handled, so it is replayed only once.
                viewModel.saveDeepLink("")
            }
        }
    }

    private fun handleRoute(deepLink: String) {
        // Every route accepts two keys, a plain one and an af_ one, because handleIntent may hand
        // it either form of path.
        if (deepLink == getString(R.string.dashboard_performance_key) || deepLink == getString(R.string.af_dashboard_performance_key)) {
            val dashboardFragment = currentFragment
            if (dashboardFragment is DashboardFragment) {
                dashboardFragment.selectPerformanceTab()
            } else {
                // Pair(true, 0) marks a pending performance tab; showTab applies it with
                // applyPendingSelection if the dashboard fragment already exists.
                DashboardFragment.pendingTabSelection = Pair(true, 0)
                selectTab(items[TAB_DASHBOARD.code].getTitle(this), TAB_DASHBOARD.code)
            }
        } else if (deepLink == getString(R.string.dashboard_account_key) || deepLink == getString(R.string.af_dashboard_account_key)) {
            val dashboardFragment = currentFragment
            if (dashboardFragment is DashboardFragment) {
                dashboardFragment.selectAccountTab()
            } else {
                // 1 selects the account tab, mirroring the 0 used for performance above.
                DashboardFragment.pendingTabSelection = Pair(true, 1)
                selectTab(items[TAB_DASHBOARD.code].getTitle(this), TAB_DASHBOARD.code)
            }
        } else if (deepLink == getString(R.string.pf_any_key) || deepLink == getString(R.string.af_pf_any_key)) {
            val portfolioFragment = currentFragment
            if (portfolioFragment is PortfolioFragment) {
                // Portfolio filter indexes used by these routes: 0 any, 1 ongoing, 2 completed, 3
                // defaulted.
                portfolioFragment.selectFilter(0)
            } else {
                PortfolioFragment.pendingFilter = Pair(true, 0)
                selectTab(items[TAB_PORTFOLIO.code].getTitle(this), TAB_PORTFOLIO.code)
            }
        } else if (deepLink == getString(R.string.pf_ongoing_key) || deepLink == getString(R.string.af_pf_ongoing_key)) {
            val portfolioFragment = currentFragment
            if (portfolioFragment is PortfolioFragment) {
                portfolioFragment.selectFilter(1)
            } else {
                PortfolioFragment.pendingFilter = Pair(true, 1)
                selectTab(items[TAB_PORTFOLIO.code].getTitle(this), TAB_PORTFOLIO.code)
            }
        } else if (deepLink == getString(R.string.pf_completed_key) || deepLink == getString(R.string.af_pf_completed_key)) {
            val portfolioFragment = currentFragment
            if (portfolioFragment is PortfolioFragment) {
                portfolioFragment.selectFilter(2)
            } else {
                PortfolioFragment.pendingFilter = Pair(true, 2)
                selectTab(items[TAB_PORTFOLIO.code].getTitle(this), TAB_PORTFOLIO.code)
            }
        } else if (deepLink == getString(R.string.pf_defaulted_key) || deepLink == getString(R.string.af_pf_defaulted_key)) {
            val portfolioFragment = currentFragment
            if (portfolioFragment is PortfolioFragment) {
                portfolioFragment.selectFilter(3)
            } else {
                PortfolioFragment.pendingFilter = Pair(true, 3)
                selectTab(items[TAB_PORTFOLIO.code].getTitle(this), TAB_PORTFOLIO.code)
            }
        } else if (deepLink == getString(R.string.crowdfunding_home_key) || deepLink == getString(R.string.af_crowdfunding_home_key)) {
            val crowdfundingFragment = currentFragment
            if (crowdfundingFragment is CrowdfundingFragment) {
                crowdfundingFragment.selectListTab()
            } else {
                // 0 is the list tab and 1 the statistics tab, which showTab passes to selectTab on
                // a reused crowdfunding fragment.
                CrowdfundingFragment.pendingTab = Pair(true, 0)
                selectTab(items[TAB_CROWDFUNDING.code].getTitle(this), TAB_CROWDFUNDING.code)
            }
        } else if (deepLink == getString(R.string.crowdfunding_statistics_key) || deepLink == getString(R.string.af_crowdfunding_statistics_key)) {
            val crowdfundingFragment = currentFragment
            if (crowdfundingFragment is CrowdfundingFragment) {
                crowdfundingFragment.selectStatisticsTab()
            } else {
                CrowdfundingFragment.pendingTab = Pair(true, 1)
                selectTab(items[TAB_CROWDFUNDING.code].getTitle(this), TAB_CROWDFUNDING.code)
            }
        } else if (deepLink == getString(R.string.deposit_key) || deepLink == getString(R.string.af_deposit_key)) {
            // The deposit route only switches to the funds tab, with no pending state.
            selectTab(items[TAB_FUNDS.code].getTitle(this), TAB_FUNDS.code)
        } else if (deepLink == getString(R.string.deposit_withdrawal_key) || deepLink == getString(R.string.af_deposit_withdrawal_key)) {
            val fundsFragment = currentFragment
            if (fundsFragment is FundsFragment) {
                fundsFragment.selectWithdrawTab()
            } else {
                // The static flag lets showTab select the withdraw tab when it reuses the funds
                // fragment.
                FundsFragment.setPendingWithdraw(true)
                selectTab(items[TAB_FUNDS.code].getTitle(this), TAB_FUNDS.code)
            }
        } else if (deepLink == getString(R.string.settings_key) || deepLink == getString(R.string.af_settings_key)) {
            // The settings tab is selected only when the bar is not already on it.
            if (bn_navigation.currentItem != TAB_HELP.code) {
                selectTab(items[TAB_HELP.code].getTitle(this), TAB_HELP.code)
            }
        } else if (deepLink == getString(R.string.faq_key) || deepLink == getString(R.string.af_faq_key)) {
            viewModel.openHelpCenter()
        } else if (deepLink == getString(R.string.live_chat_key) || deepLink == getString(R.string.af_live_chat_key)) {
            viewModel.showMessenger()
        } else if (deepLink == getString(R.string.investor_profile_key) || deepLink == getString(R.string.af_investor_profile_key)) {
            // The profile route does nothing unless getAccount() equals TYPE_SINGAPORE; then it
            // uses the settings fragment when visible, otherwise opens the screen directly.
            if (viewModel.getAccount() == CurrencyType.TYPE_SINGAPORE) {
                val settingFragment = currentFragment
                if (settingFragment is SettingFragment) {
                    settingFragment.triggerSatClick()
                } else {
                    Navigator.openViewSat(this)
                }
            }
        } else if (deepLink == getString(R.string.change_country_key) || deepLink == getString(R.string.af_change_country_key)) {
            // The country change is logged before the country selection screen opens.
            viewModel.logEvent(AnalyticsEvent.SETTINGS_CHANGE_COUNTRY_CLICK)
            Navigator.openSelectCountry(this, LaunchSource.FROM_CHANGE_COUNTRY)
        }
    }

    companion object {
        /**
         * Builds a launch intent whose tab index is read in setupNavigation as the starting tab.
         */
        fun createIntent(context: Context, tabIndex: Int?): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("EXTRA_TAB_INDEX", tabIndex)
            return intent
        }
    }
}
