/*
 * Shows one of three rating prompts (enjoy, rate, thanks), chosen by an int extra, and gives each
 * type its own actions for the two buttons. The yes and no answers on the enjoy prompt start a
 * further screen: another instance of this activity for the rate prompt, or the feedback screen.
 * Both are started with REQUEST_RATING. When that screen returns RESULT_OK, this one also returns
 * OK and finishes, so a chain of prompts closes back to the caller. Each prompt logs a view event
 * in onResume. The rate answers and the thanks view ask the view model to submit the rating.
 */
package com.dornevo.investor.nui.hall.apprating.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.BaseLoadableScreen
import com.dornevo.investor.nui.hall.message.HallMessageType
import com.dornevo.investor.nui.view.FSButton
import com.dornevo.investor.nui.view.FSTextView

class RatingCommonActivity : BaseLoadableScreen<RatingViewModelFactory, RatingViewModel>() {

    override val viewModelClass: Class<RatingViewModel>
        get() = RatingViewModel::class.java

    override val layoutId = R.layout.activity_rating_common

    /**
     * Set in initViews from the intent; onResume and both click handlers read it, so they need
     * initViews to have run first.
     */
    private lateinit var ratingType: HallMessageType

    override fun initViews(savedInstanceState: Bundle?) {
        // When the intent has no extra, the code of TYPE_ENJOY is used, so the enjoy prompt is the
        // default.
        ratingType = HallMessageType.fromCode(intent.getIntExtra("EXTRA_TYPE", HallMessageType.TYPE_ENJOY.code))
        // Each branch sets the animation, title, body and buttons, so the layout shows only what
        // that type needs.
        when (ratingType) {
            HallMessageType.TYPE_ENJOY -> {
                findViewById<LottieAnimationView>(ViewIds.iv_top).setAnimation(R.raw.graphic_enjoying)
                findViewById<FSTextView>(ViewIds.tv_title).text = String.format(
                    getString(R.string.lbl_ratingEnjoy_title),
                    getString(R.string.app_name)
                )
                // The enjoy prompt has no body text; its title is formatted with the app name.
                findViewById<FSTextView>(ViewIds.tv_content).visibility = View.GONE
                findViewById<FSButton>(ViewIds.btn_yes).text = getString(R.string.btn_ratingEnjoy_yes)
                findViewById<FSButton>(ViewIds.btn_no).text = getString(R.string.btn_ratingEnjoy_no)
                findViewById<FSButton>(ViewIds.btn_no).visibility = View.VISIBLE
            }
            HallMessageType.TYPE_RATE -> {
                findViewById<LottieAnimationView>(ViewIds.iv_top).setAnimation(R.raw.graphic_rating)
                findViewById<FSTextView>(ViewIds.tv_title).text = String.format(
                    getString(R.string.lbl_ratingRate_title),
                    getString(R.string.app_name)
                )
                // The store name is passed as the format argument of the description string.
                findViewById<FSTextView>(ViewIds.tv_content).text =
                    String.format(getString(R.string.lbl_ratingRate_description), "Google Play")
                findViewById<FSTextView>(ViewIds.tv_content).visibility = View.VISIBLE
                findViewById<FSButton>(ViewIds.btn_yes).text = getString(R.string.btn_ratingRate_yes)
                findViewById<FSButton>(ViewIds.btn_no).text = getString(R.string.btn_ratingRate_no)
                findViewById<FSButton>(ViewIds.btn_no).visibility = View.VISIBLE
            }
            HallMessageType.TYPE_THANKS -> {
                findViewById<LottieAnimationView>(ViewIds.iv_top).setAnimation(R.raw.graphic_thanks)
                findViewById<FSTextView>(ViewIds.tv_title).text = getString(R.string.lbl_ratingFeedbackDone_title)
                findViewById<FSTextView>(ViewIds.tv_content).text =
                    getString(R.string.lbl_ratingFeedbackDone_description)
                findViewById<FSTextView>(ViewIds.tv_content).visibility = View.VISIBLE
                findViewById<FSButton>(ViewIds.btn_yes).text = getString(R.string.btn_ratingFeedbackDone_done)
                // The thanks prompt has a single button; btn_no is hidden, and its handler does
                // nothing for this type.
                findViewById<FSButton>(ViewIds.btn_no).visibility = View.GONE
            }
        }
        findViewById<FSButton>(ViewIds.btn_yes).setOnClickListener {
            when (ratingType) {
                HallMessageType.TYPE_ENJOY -> {
                    viewModel.logEvent(AnalyticsEvent.RATING_ENJOY_YES_CLICK)
                    // Opens this same screen again with the rate prompt, for a result; an OK from
                    // it finishes this screen in onActivityResult.
                    Navigator.openRatingCommon(
                        activity = this,
                        requestCode = REQUEST_RATING,
                        ratingType = HallMessageType.TYPE_RATE
                    )
                }
                HallMessageType.TYPE_RATE -> {
                    viewModel.logEvent(AnalyticsEvent.RATING_RATE_YES_CLICK)
                    // Both answers on the rate prompt submit the rating; only yes also opens the
                    // Play Store.
                    viewModel.submitRating()
                    Navigator.openPlayStore(this)
                    // Returning OK lets any earlier prompt in the chain finish as well.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                HallMessageType.TYPE_THANKS -> {
                    viewModel.logEvent(AnalyticsEvent.RATING_THANKS_DONE_CLICK)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
        findViewById<FSButton>(ViewIds.btn_no).setOnClickListener {
            when (ratingType) {
                HallMessageType.TYPE_ENJOY -> {
                    viewModel.logEvent(AnalyticsEvent.RATING_ENJOY_NO_CLICK)
                    // The feedback screen also uses REQUEST_RATING, so an OK result from it closes
                    // this prompt.
                    Navigator.openRatingFeedback(this, requestCode = REQUEST_RATING)
                }
                HallMessageType.TYPE_RATE -> {
                    viewModel.logEvent(AnalyticsEvent.RATING_RATE_NO_CLICK)
                    viewModel.submitRating()
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                HallMessageType.TYPE_THANKS -> {}
            }
        }
    }

    /**
     * Runs on every resume, so coming back from a child screen logs the view event again.
     */
    override fun onResume() {
        super.onResume()
        when (ratingType) {
            HallMessageType.TYPE_ENJOY -> {
                viewModel.logEvent(AnalyticsEvent.RATING_ENJOY_VIEW)
            }
            HallMessageType.TYPE_RATE -> {
                viewModel.logEvent(AnalyticsEvent.RATING_RATE_VIEW)
            }
            HallMessageType.TYPE_THANKS -> {
                viewModel.logEvent(AnalyticsEvent.RATING_THANKS_VIEW)
                // The thanks prompt submits the rating when it is shown, not when its button is
                // pressed, and does so on each resume.
                viewModel.submitRating()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for REQUEST_RATING is passed on; a cancel, or any other request code,
        // goes to super and this screen stays open.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_RATING) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {

        /**
         * Shared by the rate and feedback screens that this activity starts.
         */
        private const val REQUEST_RATING = 69
    }
}
