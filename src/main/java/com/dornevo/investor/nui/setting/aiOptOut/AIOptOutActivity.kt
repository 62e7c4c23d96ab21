/*
 * Confirmation screen for opting out of AI. The opt-out button logs an event and asks the view
 * model to opt out, while cancel logs an event and closes the screen. The view model reports its
 * outcome as an OptOutAIOptOutActivityData. onDataReady then sets RESULT_OK and finishes.
 */
package com.dornevo.investor.nui.setting.aiOptOut

import android.app.Activity
import android.os.Bundle
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.setting.aiOptOut.data.AIOptOutState
import com.dornevo.investor.nui.setting.aiOptOut.data.OptOutAIOptOutActivityData
import kotlinx.android.synthetic.main.activity_ai_opt_out.*

class AIOptOutActivity : BaseActivity<AIOptOutState, AIOptOutViewModelFactory, AIOptOutViewModel>() {
    override val layoutId: Int
        get() = R.layout.activity_ai_opt_out
    override val viewModelClass: Class<AIOptOutViewModel>
        get() = AIOptOutViewModel::class.java

    override fun initViews(savedInstanceState: Bundle?) {
        // The event is logged before the request starts, so each tap is counted even if the
        // opt-out later fails.
        btn_optOut.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.AI_OPT_OUT_CONFIRMATION_OPT_OUT_CLICK)
            viewModel.optOut()
        }
        // Cancel finishes without setting a result, so the caller receives the default result.
        btn_cancel.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.AI_OPT_OUT_CONFIRMATION_CANCEL_CLICK)
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so coming back to this screen logs the view again.
        viewModel.logEvent(AnalyticsEvent.AI_SETTINGS_OPTOUT_PROCESSING_VIEW)
    }

    override fun onDataReady(baseData: AIOptOutState) {
        // Only the opt-out result closes the screen. This check does not look at its error field.
        if (baseData !is OptOutAIOptOutActivityData) return
        setResult(Activity.RESULT_OK)
        finish()
    }
}
