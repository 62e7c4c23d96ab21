/*
 * Asks the user to confirm a conservative risk type. Confirm finishes with RESULT_OK. Cancel
 * finishes without setting a result, so the caller gets Android's default RESULT_CANCELED and
 * skips the save.
 */
package com.dornevo.investor.nui.setting.sat.update.updateConservative

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.nui.base.presenter.ViewModelActivity
import com.dornevo.investor.nui.view.FSButton

class ConservativeSATConfirmationActivity : ViewModelActivity() {

    override val layoutId get() = R.layout.activity_conservative_sat_confirmation

    companion object {
        fun createIntent(context: Context) =
            Intent(context, ConservativeSATConfirmationActivity::class.java)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // A back press acts like this button and also leaves no result set.
        findViewById<FSButton>(ViewIds.btn_cancel).setOnClickListener {
            finish()
        }

        findViewById<FSButton>(ViewIds.btn_confirm).setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
