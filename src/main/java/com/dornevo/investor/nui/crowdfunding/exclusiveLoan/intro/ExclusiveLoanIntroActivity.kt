/*
 * Shows the exclusive loan intro and records in the session that the user has seen it. Continue
 * logs a click event and then opens the main screen at a hall tab. The launching intent built by
 * createIntent chooses that tab. Without the extra, the crowdfunding tab is used.
 */
package com.dornevo.investor.nui.crowdfunding.exclusiveLoan.intro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.BaseLoadableScreen
import com.dornevo.investor.nui.hall.HallTab
import kotlinx.android.synthetic.main.activity_exclusive_loan_intro.*

class ExclusiveLoanIntroActivity : BaseLoadableScreen<ExclusiveLoanIntroViewModelFactory, ExclusiveLoanIntroViewModel>() {

    // Read from the intent on first use, which is the first continue click. A missing extra falls
    // back to the crowdfunding tab code.
    private val tabToGo by lazy {
        intent.getIntExtra(
            EXTRA_TAB_TO_GO,
            HallTab.TAB_CROWDFUNDING.code
        )
    }

    override val viewModelClass = ExclusiveLoanIntroViewModel::class.java

    override val layoutId: Int = R.layout.activity_exclusive_loan_intro

    override fun initViews(savedInstanceState: Bundle?) {
        // The intro is marked as seen once the views are set up, before the user presses continue.
        viewModel.markIntroSeen()

        btn_continue.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.EXCLUSIVE_LOAN_INTRO_CONTINUE_CLICK)
            Navigator.openMain(this, tabToGo)
        }
    }

    companion object IntentBuilder {
        private const val EXTRA_TAB_TO_GO = "EXTRA_TAB_TO_GO"

        fun createIntent(context: Context, tabToGo: Int) = Intent(
            context,
            ExclusiveLoanIntroActivity::class.java
        ).apply {
            // The tab code goes under the same key that tabToGo reads.
            putExtra(EXTRA_TAB_TO_GO, tabToGo)
        }
    }

    // The view event is logged on every resume, not only when the activity is first created.
    override fun onResume() {
        super.onResume()
        viewModel.logEvent(AnalyticsEvent.EXCLUSIVE_LOAN_INTRO_VIEW)
    }
}
