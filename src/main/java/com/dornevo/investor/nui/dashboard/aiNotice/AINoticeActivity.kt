/*
 * Notice screen that asks the user to make an AI declaration, logging an analytics event when it
 * is viewed and when either button is clicked. Declaring opens the declaration flow for a result.
 * Only a successful return with the matching request code passes RESULT_OK back to this screen's
 * caller and closes it. Maybe later just closes without setting a result, so the caller sees the
 * default cancelled result.
 */
package com.dornevo.investor.nui.dashboard.aiNotice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.presenter.ViewModelActivity
import com.dornevo.investor.nui.view.FSButton

class AINoticeActivity : ViewModelActivity() {

    override val layoutId: Int = R.layout.activity_ai_notice

    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<FSButton>(ViewIds.btn_declare).setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.AI_DELCARATION_DECLARE_NOW_CLICK)
            // 145 is the request code checked in onActivityResult
            Navigator.openAiDeclareProgress(this@AINoticeActivity, 145)
        }
        findViewById<FSButton>(ViewIds.btn_later).setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.AI_DECLARATION_MAYBELATER_CLICK)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == 145) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Runs each time the screen returns to the foreground, so the view event is logged again after
     * coming back from an unsuccessful declaration.
     */
    override fun onStart() {
        super.onStart()
        viewModel.logEvent(AnalyticsEvent.AI_DECLARATION_VIEW)
    }
}
