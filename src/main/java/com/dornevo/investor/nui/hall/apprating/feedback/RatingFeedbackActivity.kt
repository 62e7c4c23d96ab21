/*
 * Screen where the user writes rating feedback and sends it. The continue button hides the
 * keyboard, logs a click event, validates the text, and only then passes it to the view model. The
 * view model answers through onDataReady. A RatingFeedbackResult opens the thanks rating screen,
 * sets RESULT_OK for the caller and closes this activity.
 */
package com.dornevo.investor.nui.hall.apprating.feedback

import android.app.Activity
import android.os.Bundle
import com.dornevo.dornevo.R
import com.dornevo.investor.util2.InputValidator
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.hall.apprating.feedback.state.RatingFeedbackResult
import com.dornevo.investor.nui.hall.apprating.feedback.state.RatingFeedbackState
import com.dornevo.investor.nui.hall.message.HallMessageType
import com.dornevo.investor.analytics.AnalyticsEvent as AnalyticsEvents
import com.dornevo.investor.util.hideKeyboard
import com.dornevo.investor.util.showKeyboard
import kotlinx.android.synthetic.main.activity_rating_feedback.*

class RatingFeedbackActivity: BaseActivity<RatingFeedbackState, RatingFeedbackViewModelFactory, RatingFeedbackViewModel>() {

    override val viewModelClass = RatingFeedbackViewModel::class.java

    // The text is trimmed before validation, so leading and trailing whitespace do not count. If
    // InputValidator rejects it, the field shows an error message and the method returns false.
    private fun validateFeedback(): Boolean {
        var isValid = true
        val feedback = et_feedback.text.toString().trim()

        if (!InputValidator.isValid(feedback)) {
            et_feedback.error = getString(R.string.msg_general_empty_invalid)
            isValid = false
        }
        return isValid
    }

    override fun initViews(savedInstanceState: Bundle?) {

        tv_continue.text = getString(R.string.btn_ratingFeedback_send)

        cl_continue.setOnClickListener {
            cl_continue.hideKeyboard()
            viewModel.logEvent(AnalyticsEvents.RATING_FEEDBACK_SEND_CLICK)
            if (validateFeedback())
                // The untrimmed text is sent; trimming only affects validation.
                viewModel.sendFeedback(et_feedback.text.toString())
        }

        // Requests the keyboard after the platform's medium animation duration rather than right
        // away during view setup.
        et_feedback.postDelayed(
                {et_feedback.showKeyboard()},
                resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        )
    }

    override val layoutId: Int =
            R.layout.activity_rating_feedback

    override fun showHomeAsUp(): Boolean =
            true

    override fun onResume() {
        super.onResume()
        viewModel.logEvent(AnalyticsEvents.RATING_FEEDBACK_VIEW)
    }

    override fun onDataReady(data: RatingFeedbackState) {
        when(data) {
            is RatingFeedbackResult -> {
                Navigator.openRatingCommon(activity = this, ratingType = HallMessageType.TYPE_THANKS)
                setResult(Activity.RESULT_OK)
                finish()
            }
            else -> {}
        }
    }
}
