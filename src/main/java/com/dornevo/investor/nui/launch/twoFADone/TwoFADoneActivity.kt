package com.dornevo.investor.nui.launch.twoFADone

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.nui.base.presenter.ViewModelActivity
import kotlinx.android.synthetic.main.activity_two_fa_done.*

/**
 * Screen shown once two-factor authentication has been set up
 */
class TwoFADoneActivity : ViewModelActivity() {


    // The result is set before finish() so the caller receives RESULT_OK. The transition is
    // overridden after finish() so the slide-down exit replaces the default animation.
    private fun finishWithAnimation(){
        setResult(Activity.RESULT_OK)
        finish()
        overridePendingTransition(R.anim.enter_from_bottom,R.anim.exit_to_bottom)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // setting click listener for continue button
        btn_continue.setOnClickListener{
            viewModel.logEvent(AnalyticsEvent.TFA_DONE_DONE_CLICK)
            finishWithAnimation()
        }

    }



    // This runs on every refresh, so the view event can be logged more than once per visit.
    override fun onRefresh() {
        super.onRefresh()

        viewModel.logEvent(AnalyticsEvent.TFA_DONE_VIEW)

    }


    override val layoutId: Int = R.layout.activity_two_fa_done

    // Shown while the phone is confirmed during log-in, before the session exists.
    override val requireLogin = false

    // Back goes through the same exit, so it also reports RESULT_OK rather than the default
    // canceled result.
    override fun onBackPressed() {
        finishWithAnimation()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        // Returning true makes the close item appear. Its click is handled in
        // onOptionsItemSelected.
        return true
    }


    /**
     * This function handles a click on the close menu item of this screen
     * @param item MenuItem
     * @return Boolean
     */

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_close -> {
                finishWithAnimation()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


}
