/*
 * Shows the exclusive loan description layout with an up button and logs an analytics event each
 * time the screen is viewed.
 */
package com.dornevo.investor.nui.crowdfunding.exclusiveLoan.description

import android.os.Bundle
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.nui.base.presenter.ViewModelActivity

class ExclusiveLoanDescActivity : ViewModelActivity() {

    override val layoutId: Int = R.layout.activity_exclusive_loan_desc

    override fun showHomeAsUp(): Boolean = true

    override fun initViews(savedInstanceState: Bundle?) {
    }

    /**
     * The event is logged in onResume, so returning to this screen logs it again.
     */
    override fun onResume() {
        super.onResume()
        viewModel.logEvent(AnalyticsEvent.EXCLUSIVE_LOAN_DESCRIPTION_VIEW)
    }
}
