/*
 * Shows the AI declaration settings screen: three bulleted paragraphs, then one of four layouts
 * chosen from the user's declaration status. On init, bindContent makes the title and content
 * visible and bullets the three strings. It then asks the view model for the status once and shows
 * the matching panel or button, logging a view event for that state. The declare button and the
 * opt-out link each start a follow-up screen for a result; when either returns RESULT_OK, this
 * screen returns RESULT_OK and closes. A null status closes the screen at once.
 */
package com.dornevo.investor.nui.setting.aiDeclare

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BulletSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.setting.aiDeclare.data.AIDeclareData
import com.dornevo.investor.nui.view.FSButton
import com.dornevo.investor.nui.view.FSTextView

class AIDeclareActivity :
    BaseActivity<AIDeclareData, AIDeclareViewModelFactory, AIDeclareViewModel>() {
    override val layoutId: Int get() {
        return R.layout.activity_ai_declare
    }

    override val viewModelClass: Class<AIDeclareViewModel> get() {
        return AIDeclareViewModel::class.java
    }

    override val toolbarTitle: String get() {
        return getString(R.string.lbl_aiDeclare_title)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        bindContent()
    }

    /**
     * Left empty: the screen is built from the repository in initViews, so data delivered here
     * changes nothing on screen.
     */
    override fun onDataReady(baseData: AIDeclareData) {
    }

    /**
     * Builds the whole screen from the current user state and reads the status once per call; only
     * initViews calls it here.
     */
    private fun bindContent() {
        val tvTitle: FSTextView = findViewById(ViewIds.tv_title)
        tvTitle.visibility = View.VISIBLE

        val clContent: ConstraintLayout = findViewById(ViewIds.cl_content)
        clContent.visibility = View.VISIBLE

        // Each paragraph gets one BulletSpan over its full length, with a 20-pixel gap before the
        // text and the fs_white_80 color for the bullet; SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either end outside the span.
        val contentOneStr: SpannableString =
            SpannableString(getString(R.string.lbl_aiDeclare_contentOne))
        contentOneStr.setSpan(
            BulletSpan(
                20,
                ContextCompat.getColor(this, R.color.fs_white_80)
            ), 0, contentOneStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val tvContentOne: FSTextView = findViewById(ViewIds.tv_content_one)
        tvContentOne.text = contentOneStr

        val contentTwoStr: SpannableString =
            SpannableString(getString(R.string.lbl_aiDeclare_contentTwo))
        contentTwoStr.setSpan(
            BulletSpan(
                20,
                ContextCompat.getColor(this, R.color.fs_white_80)
            ), 0, contentTwoStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val tvContentTwo: FSTextView = findViewById(ViewIds.tv_content_two)
        tvContentTwo.text = contentTwoStr

        val contentThreeStr: SpannableString =
            SpannableString(getString(R.string.lbl_aiDeclare_contentThree))
        contentThreeStr.setSpan(
            BulletSpan(
                20,
                ContextCompat.getColor(this, R.color.fs_white_80)
            ), 0, contentThreeStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val tvContentThree: FSTextView = findViewById(ViewIds.tv_content_three)
        tvContentThree.text = contentThreeStr

        // Each branch sets the visibility of both panels and the button, so the result does not
        // rest on the layout defaults. The else branch also takes a null status and closes the
        // screen. A null status means the member is not of the TYPE_AI kind, has a category other
        // than retail or accredited, or has a retail request that fits no known case.
        when (viewModel.getStatus()) {
            AIDeclareViewModel.Status.STATUS_OPT_IN -> {
                val clOptOut: ConstraintLayout = findViewById(ViewIds.cl_optOut)
                clOptOut.visibility = View.GONE
                val clOptIn: ConstraintLayout = findViewById(ViewIds.cl_optIn)
                clOptIn.visibility = View.GONE
                val btnAI: FSButton = findViewById(ViewIds.btn_ai)
                btnAI.visibility = View.VISIBLE
                btnAI.text = getString(R.string.btn_aiDeclare_declare)
                // Opens the declaration flow for a result; onActivityResult closes this screen
                // when that flow returns RESULT_OK.
                btnAI.setOnClickListener {
                    viewModel.logEvent(AnalyticsEvent.AI_DELCARATION_DECLARE_NOW_CLICK)
                    Navigator.openAiDeclareProgress(this, 69)
                }

                viewModel.logEvent(AnalyticsEvent.AI_SETTINGS_CAN_OPTIN_VIEW)
            }
            AIDeclareViewModel.Status.STATUS_OPT_IN_PROCESSING -> {
                val clOptOut: ConstraintLayout = findViewById(ViewIds.cl_optOut)
                clOptOut.visibility = View.GONE
                val clOptIn: ConstraintLayout = findViewById(ViewIds.cl_optIn)
                clOptIn.visibility = View.GONE
                val btnAI: FSButton = findViewById(ViewIds.btn_ai)
                btnAI.visibility = View.VISIBLE
                // Disabled and given no click listener, so a request already sent cannot be sent
                // again from here.
                btnAI.isEnabled = false
                btnAI.text = getString(R.string.btn_aiDeclare_submitted)

                viewModel.logEvent(AnalyticsEvent.AI_SETTINGS_OPTIN_PROCESSING_VIEW)
            }
            AIDeclareViewModel.Status.STATUS_OPT_OUT_WAITING -> {
                val clOptOut: ConstraintLayout = findViewById(ViewIds.cl_optOut)
                clOptOut.visibility = View.GONE
                val clOptIn: ConstraintLayout = findViewById(ViewIds.cl_optIn)
                clOptIn.visibility = View.VISIBLE
                val btnAI: FSButton = findViewById(ViewIds.btn_ai)
                btnAI.visibility = View.GONE

                // The date comes from nextRequestAt, or "--" when it is missing or cannot be
                // parsed; for example, a request whose nextRequestAt is tomorrow lands in this
                // branch and shows tomorrow's date.
                val tvOptOut: FSTextView = findViewById(ViewIds.tv_optIn_time)
                tvOptOut.text =
                    String.format(getString(R.string.lbl_aiDeclare_optInTime), viewModel.getOptInTime())

                viewModel.logEvent(AnalyticsEvent.AI_SETTINGS_OPTOUT_PROCESSING_VIEW)
            }
            AIDeclareViewModel.Status.STATUS_OPT_OUT -> {
                val clOptOut: ConstraintLayout = findViewById(ViewIds.cl_optOut)
                clOptOut.visibility = View.VISIBLE
                val clOptIn: ConstraintLayout = findViewById(ViewIds.cl_optIn)
                clOptIn.visibility = View.GONE
                val btnAI: FSButton = findViewById(ViewIds.btn_ai)
                btnAI.visibility = View.GONE

                // Shows the requestedAt date of the change request, or "--" if there is none.
                val tvOptOut: FSTextView = findViewById(ViewIds.tv_optOut_time)
                tvOptOut.text =
                    String.format(getString(R.string.lbl_aiDeclare_optOutTime), viewModel.getOptOutTime())

                val tvOptOutTxt: FSTextView = findViewById(ViewIds.tv_optOut)
                tvOptOutTxt.setOnClickListener {
                    viewModel.logEvent(AnalyticsEvent.AI_SETTINGS_OPTOUT_VIEW_OPT_OUT_CLICK)
                    Navigator.openAIOptOut(this, 69)
                }

                viewModel.logEvent(AnalyticsEvent.AI_SETTINGS_CAN_OPTOUT_VIEW)
            }
            else -> {
                finish()
            }
        }
    }

    override fun showHomeAsUp(): Boolean {
        return true
    }

    /**
     * Both follow-up flows report back here; RESULT_OK is passed on to this screen's caller and
     * the screen closes, while cancels and other request codes go to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 69 為申報及取消流程共用的 request code
        if (resultCode == Activity.RESULT_OK && requestCode == 69) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

}
