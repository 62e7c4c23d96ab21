/*
 * Shows an explanation screen whose two text views get country-specific strings, chosen from the
 * value the view model reports, and logs a view event when the screen starts. The base activity is
 * given the view model class, layout and up-navigation through the overridden members. This screen
 * loads no data, so onDataReady is left empty.
 */
package com.dornevo.investor.nui.setting.addAA.aaRange

import android.os.Bundle
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.setting.aa.data.ResultData
import com.dornevo.investor.nui.view.FSTextView

class AARangeExplainedActivity : BaseActivity<ResultData, AARangeViewModelFactory, AARangeViewModel>() {
    override fun initViews(bundle: Bundle?) {
        // Both when expressions are used as values with no else branch, so they compile only while
        // these three CurrencyType cases cover every value getCountryType can return.
        findViewById<FSTextView>(ViewIds.tv_desc_2).text = when (viewModel.getCountryType()) {
            CurrencyType.TYPE_SINGAPORE -> getString(R.string.lbl_aa_amount_range_same_range_description_sg)
            CurrencyType.TYPE_INDONESIA -> getString(R.string.lbl_aa_amount_range_same_range_description_id)
            CurrencyType.TYPE_MALAYSIA -> getString(R.string.lbl_aa_amount_range_same_range_description_my)
        }

        findViewById<FSTextView>(ViewIds.tv_example_desc).text = when (viewModel.getCountryType()) {
            CurrencyType.TYPE_SINGAPORE -> getString(R.string.lbl_aa_amount_range_example_sg)
            CurrencyType.TYPE_INDONESIA -> getString(R.string.lbl_aa_amount_range_example_id)
            CurrencyType.TYPE_MALAYSIA -> getString(R.string.lbl_aa_amount_range_example_my)
        }
    }

    override fun onStart() {
        super.onStart()
        // The event is logged in onStart rather than initViews, so it is logged again each time
        // the screen becomes visible after being stopped.
        viewModel.logEvent(AnalyticsEvent.AA_AUTO_INVEST_AMOUNT_RANGE_VIEW)
    }

    override fun onDataReady(baseData: ResultData) {
    }

    override val viewModelClass get() = AARangeViewModel::class.java
    override val layoutId get() = R.layout.activity_aa_range_explained
    override fun showHomeAsUp() = true
}
