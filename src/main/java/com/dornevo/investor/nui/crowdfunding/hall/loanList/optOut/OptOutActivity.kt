/*
 * Shows an opt-out choice for one loan that can be left only through its buttons, each finishing
 * with RESULT_OK: continue returns a true flag plus the loan id, and skip returns a false flag
 * without the id.
 */
package com.dornevo.investor.nui.crowdfunding.hall.loanList.optOut

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dornevo.dornevo.R
import com.dornevo.investor.nui.base.presenter.ViewModelActivity
import kotlinx.android.synthetic.main.activity_opt_out.*

class OptOutActivity : ViewModelActivity() {

    private var loanId: Long = 0

    override val layoutId = R.layout.activity_opt_out

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the default 0 when the caller passes no loan id.
        loanId = intent.getLongExtra("extra_loan_id", loanId)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        btn_continue.setOnClickListener {
            val intent = Intent()
            intent.putExtra("extra_result", true)
            intent.putExtra("extra_loan_id", loanId)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        btn_skip.setOnClickListener {
            val intent = Intent()
            intent.putExtra("extra_result", false)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    // Overridden without calling super so the back key cannot close the screen without setting a
    // result.
    override fun onBackPressed() {
        //do nothing
    }
}
