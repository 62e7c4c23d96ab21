/*
 * Asks the user to confirm a borrower exposure percentage and hands that percentage back to the
 * caller. Callers build the launch intent with createIntent, which stores both percentages as
 * extras. The activity reads them lazily and shows the default one in the description. Both
 * buttons finish with the current percentage attached under RESULT_PERCENTAGE, so the caller can
 * tell yes from no only by the result code.
 */
package com.dornevo.investor.nui.setting.borrowerExposure.warning

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.dornevo.dornevo.R
import com.dornevo.investor.nui.base.presenter.ViewModelActivity

import kotlinx.android.synthetic.main.activity_borrower_exposure_warning.*

class BorrowerExposureWarningActivity : ViewModelActivity() {

    // Falls back to 0 when the extra is absent.
    private val currentPercentage: Int by lazy {
        intent.getIntExtra(EXTRA_CURRENT_PERCENTAGE, 0)
    }

    private val defaultPercentage: Int by lazy {
        intent.getIntExtra(EXTRA_DEFAULT_PERCENTAGE, 0)
    }

    override val layoutId get() = R.layout.activity_borrower_exposure_warning

    override fun initViews(savedInstanceState: Bundle?) {
        // The default percentage is formatted into the description string as text.
        tv_desc.text = String.format(getString(R.string.lbl_maxBorrowerExposureWarning_desc), defaultPercentage.toString())
        btn_yes.setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra(RESULT_PERCENTAGE, currentPercentage)
            })
            finish()
        }

        btn_no.setOnClickListener {
            setResult(Activity.RESULT_CANCELED, Intent().apply {
                putExtra(RESULT_PERCENTAGE, currentPercentage)
            })
            finish()
        }
    }

    companion object {
        private const val EXTRA_CURRENT_PERCENTAGE = "extra_percentage"
        private const val EXTRA_DEFAULT_PERCENTAGE = "extra_default_percentage"
        const val RESULT_PERCENTAGE = "result_percentage"

        fun createIntent(context: Context, currentPercentage: Int, defaultPercentage: Int): Intent {
            return Intent(context, BorrowerExposureWarningActivity::class.java).apply {
                putExtra(EXTRA_CURRENT_PERCENTAGE, currentPercentage)
                putExtra(EXTRA_DEFAULT_PERCENTAGE, defaultPercentage)
            }
        }
    }
}
