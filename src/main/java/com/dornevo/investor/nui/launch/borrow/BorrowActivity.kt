/*
 * Shows a borrowing information screen that needs no login, with a description that names the app
 * and two buttons. Register starts the country-selection flow, and lend just closes the screen. If
 * registration comes back with RESULT_OK, this screen also closes with RESULT_OK, so its caller
 * sees the success. Analytics events are logged on refresh and on each button click.
 */
package com.dornevo.investor.nui.launch.borrow

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.LaunchSource
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.presenter.ViewModelActivity
import kotlinx.android.synthetic.main.activity_borrow.*

class BorrowActivity : ViewModelActivity() {
    override val layoutId = R.layout.activity_borrow

    override fun initViews(savedInstanceState: Bundle?) {

        // The description string carries a format placeholder, which is filled with the app name.
        tv_content.text = String.format(getString(R.string.lbl_borrow_description), getString(R.string.app_name))

        // 134 is the request code of the registration flow, handled in onActivityResult
        btn_register.setOnClickListener { viewModel.logEvent(AnalyticsEvent.BORROW_REGISTER_CLICK); Navigator.openSelectCountry(this, fromScreen = LaunchSource.FROM_BORROW, requestCode = 134) }
        // Finishes without calling setResult, so the caller receives Android's default cancelled
        // result.
        btn_lend.setOnClickListener { viewModel.logEvent(AnalyticsEvent.BORROW_LEND_CLICK); finish() }
    }

    override val requireLogin = false

    // Logs the view event after the base refresh logic has run.
    override fun onRefresh() {
        super.onRefresh()
        viewModel.logEvent(AnalyticsEvent.BORROW_VIEW)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            134 -> {
                // Only a successful registration is passed back. A cancelled registration leaves
                // this screen open.
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
