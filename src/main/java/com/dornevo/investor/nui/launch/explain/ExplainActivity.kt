/*
 * Shows a four-page onboarding pager whose titles and texts fill in with loan statistics once they
 * arrive. initViews asks the view model to load statistics, and the data that comes back is
 * handled in two places: shouldHandleBaseData binds placeholder texts, and onDataReady stores the
 * default rate and binds again with real figures. Each bind builds a fresh pager adapter, so the
 * page 2 fragment can pick up the stored rate. Page changes and the two buttons log analytics
 * events, and both buttons close the screen after navigating.
 */
package com.dornevo.investor.nui.launch.explain

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.LaunchSource
import com.dornevo.investor.model.LoanStatistics
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.launch.explain.data.StatisticExplainBaseData
import com.dornevo.investor.nui.launch.explain.data.StatisticExplainData
import com.dornevo.investor.util.formatScaledAmount
import kotlinx.android.synthetic.main.activity_explain.*

class ExplainActivity : BaseActivity<StatisticExplainBaseData, ExplainViewModelFactory, ExplainViewModel>() {

    // Null until statistics arrive; the adapter reads it to decide whether page 2 gets the rate
    // and a changed item id.
    private var defaultRate: Double? = null

    override val layoutId: Int = R.layout.activity_explain

    override val requireLogin: Boolean = false

    override val viewModelClass = ExplainViewModel::class.java

    private inner class ExplainPagerAdapter internal constructor(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // Only page 2 shows the rate, so other pages, and page 2 before any data, get no rate
            // argument.
            if (position == 2 && defaultRate != null) {
                return ExplainFragment.newInstance(position, defaultRate)
            }
            return ExplainFragment.newInstance(position)
        }

        // Page 2 gets a distinct id once the rate is known, so a cached placeholder fragment is
        // not reused for it.
        override fun getItemId(position: Int): Long {
            // With four pages, page 2 gets id 6 once the rate is set; every other case uses the
            // position itself as the id.
            return if (position == 2 && defaultRate != null) getCount().toLong() + position else position.toLong()
        }

        override fun getCount(): Int {
            return 4
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        viewModel.loadStatistics()
    }

    override fun onResume() {
        super.onResume()

        // Logged on every resume, not only the first time the screen is shown.
        viewModel.logEvent(AnalyticsEvent.ONBOARDING_VIEW)
    }

    private fun bindData(statistics: LoanStatistics? = null) {
        vp_explain.adapter = ExplainPagerAdapter(supportFragmentManager)
        // bindData can run more than once, so old listeners are removed before one is added,
        // keeping one event per page change.
        vp_explain.clearOnPageChangeListeners()
        vp_explain.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                val event : AnalyticsEvent
                when(position){
                    0 -> { event = AnalyticsEvent.ONBOARDING_ONE_VIEW }
                    1 -> { event = AnalyticsEvent.ONBOARDING_TWO_VIEW }
                    2 -> { event = AnalyticsEvent.ONBOARDING_THREE_VIEW }
                    else -> { event = AnalyticsEvent.ONBOARDING_FOUR_VIEW }
                }
                viewModel.logEvent(event)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // Placeholders are used only while no statistics are available
        val contentTwo = String.format(getString(R.string.lbl_explain_content_two),
                if (statistics == null) "S\$M"
                else formatScaledAmount(statistics.loanCrowdfunded, CurrencyType.TYPE_SINGAPORE, true))

        // Title four reuses the same crowdfunded amount as content two, scaled as Singapore
        // currency.
        val titleFour = String.format(getString(R.string.lbl_explain_title_four),
                if (statistics == null) "S\$M"
                else formatScaledAmount(statistics.loanCrowdfunded, CurrencyType.TYPE_SINGAPORE, true))

        val contentFour = String.format(getString(R.string.lbl_explain_content_four),
                if (statistics == null) "-"
                else statistics.numberOfLoans?.toString())

        // Each list has four entries in page order, matching getCount.
        tv_title.bindPageTexts(vp_explain, arrayListOf(getString(R.string.lbl_explain_title_one),
                getString(R.string.lbl_explain_title_two),
                getString(R.string.lbl_explain_title_three),
                titleFour))
        tv_content.bindPageTexts(vp_explain, arrayListOf(getString(R.string.lbl_explain_content_one),
                contentTwo,
                getString(R.string.lbl_explain_content_three),
                contentFour))

        btn_sign_up.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.ONBOARDING_SIGN_UP_CLICK)
            Navigator.openSelectCountry(this@ExplainActivity, LaunchSource.FROM_SIGN_UP)
            // finish() drops this screen, so pressing back does not return to the onboarding.
            finish()
        }

        btn_skip.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.ONBOARDING_CLOSE_CLICK)
            Navigator.openMain(this@ExplainActivity)
            finish()
        }
    }

    override fun shouldHandleBaseData(baseData: StatisticExplainBaseData): Boolean {
        // Binds with placeholders and returns true without reading baseData.
        bindData()
        return true
    }

    override fun onDataReady(baseData: StatisticExplainBaseData) {
        // Other StatisticExplainBaseData subtypes are ignored here.
        if (baseData is StatisticExplainData) {
            defaultRate = baseData.statistics?.defaultRate
            bindData(baseData.statistics)
        }
    }
}
