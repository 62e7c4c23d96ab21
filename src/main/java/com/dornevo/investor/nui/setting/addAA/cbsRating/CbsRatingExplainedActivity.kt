/*
 * Lets the user switch a minimum rating filter on or off, pick one rating on a slider, and send
 * the choice back to the caller. The starting choice comes in as the EXTRA_CBS_RATING string. The
 * view model then loads the rating list, and onDataReady builds rows and the slider from it.
 * Slider moves update selectedRating, tapping the switch row flips ratingEnabled, and Save returns
 * selectedRating only while ratingEnabled is true. A clickable second sentence opens a web page
 * whose address comes from the view model.
 */
package com.dornevo.investor.nui.setting.addAA.cbsRating

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.FilterRange
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.setting.addAA.f.AddAAResult
import com.dornevo.investor.nui.setting.addAA.f.GetCbsRatingConfigResult
import com.dornevo.investor.nui.view.FSButton
import com.dornevo.investor.nui.view.FSTextView
import io.apptik.widget.MultiSlider

class CbsRatingExplainedActivity : BaseActivity<AddAAResult, CbsRatingViewModelFactory, CbsRatingViewModel>() {

    /**
     * Filter on/off state; it starts true only when a rating was passed in.
     */
    private var ratingEnabled = false
    /**
     * Last chosen rating type; turning the switch off does not clear it, so turning it back on
     * keeps the earlier pick.
     */
    private var selectedRating: String? = null
    /**
     * Loaded ratings in slider order, so a slider position maps straight to an index in this list.
     */
    private val ratingItems = arrayListOf<FilterRange>()

    override val viewModelClass get() = CbsRatingViewModel::class.java
    override val layoutId get() = R.layout.activity_cbs_rating_explained
    override fun showHomeAsUp() = true

    override fun initViews(bundle: Bundle?) {
        selectedRating = intent.getStringExtra("EXTRA_CBS_RATING")
        // A missing extra starts the filter off, and any string starts it on, even one that
        // matches no loaded rating.
        ratingEnabled = selectedRating != null
        findViewById<Switch>(ViewIds.s_cbs_rating).isChecked = ratingEnabled
        // The whole row is the tap target; the Switch only mirrors ratingEnabled, and the rating
        // group is shown or hidden to match.
        findViewById<ConstraintLayout>(ViewIds.cl_cbs_rating_switch).setOnClickListener {
            ratingEnabled = !ratingEnabled
            findViewById<Switch>(ViewIds.s_cbs_rating).isChecked = ratingEnabled
            if (ratingEnabled) {
                findViewById<Group>(ViewIds.group_cbs_rating).visibility = View.VISIBLE
            } else {
                findViewById<Group>(ViewIds.group_cbs_rating).visibility = View.GONE
            }
        }

        findViewById<FSButton>(ViewIds.btn_save).setOnClickListener {
            val intent = Intent().apply {
                // With the filter off the result holds null even if a rating was picked, so a null
                // extra means no minimum rating.
                putExtra("EXTRA_CBS_RATING", if (ratingEnabled) selectedRating else null)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        val sentence1 = getString(R.string.lbl_min_cbs_rating_first)
        val sentence2 = getString(R.string.lbl_min_cbs_rating_second)

        // The sentences are joined by one space, which is why the span below starts at
        // sentence1.length + 1.
        val spannableString = SpannableString("$sentence1 $sentence2")

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // If no URL is available the tap does nothing.
                viewModel.getCbsRatingUrl()?.let {
                    Navigator.openWeb(this@CbsRatingExplainedActivity, it)
                }
            }
        }

        // Example: a 10-character sentence1 and a 20-character sentence2 make a 31-character text,
        // and the span covers offsets 11 to 31, exactly the second sentence.
        spannableString.setSpan(clickableSpan, sentence1.length + 1, sentence1.length + 1 + sentence2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        findViewById<FSTextView>(ViewIds.tv_example).apply {
            text = spannableString
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }

        // The result arrives later in onDataReady, which fills the rows and the slider.
        viewModel.loadCbsRatingConfig()
    }

    override fun onResume() {
        super.onResume()
        // Logged in onResume, so each return to the screen logs the event again.
        viewModel.logEvent(AnalyticsEvent.AA_MIN_CBS_RATING_VIEW)
    }

    override fun onDataReady(baseData: AddAAResult) {
        // Only GetCbsRatingConfigResult is handled; when its list is null nothing is added, but
        // populateRatings still runs.
        if (baseData is GetCbsRatingConfigResult) {
            baseData.list?.let {
                // Items are appended, not replaced, and populateRatings adds one row per item.
                ratingItems.addAll(it)
            }
            populateRatings()
        }
    }

    private fun populateRatings() {
        ratingItems.forEach {
            // The LinearLayout is passed so the row gets its layout params, with attach false
            // because the row is added on the next lines.
            val ratingView = layoutInflater.inflate(R.layout.item_cbs_rating, findViewById<LinearLayout>(ViewIds.ll_rating), false)
            ratingView.findViewById<FSTextView>(R.id.tv_title).text = it.type
            ratingView.findViewById<FSTextView>(R.id.tv_range).text = it.range
            findViewById<LinearLayout>(ViewIds.ll_rating).addView(ratingView)
        }

        // The rating group starts visible only when a rating was passed in.
        if (selectedRating != null) {
            findViewById<Group>(ViewIds.group_cbs_rating).visibility = View.VISIBLE
        } else {
            findViewById<Group>(ViewIds.group_cbs_rating).visibility = View.GONE
        }

        // One slider position per rating, from 0 to size - 1; for example, 5 ratings give a max of
        // 4.
        findViewById<MultiSlider>(ViewIds.ms_cbs_rating).max = ratingItems.size - 1
        findViewById<MultiSlider>(ViewIds.ms_cbs_rating).setOnThumbValueChangeListener(object : MultiSlider.OnThumbValueChangeListener {
            override fun onValueChanged(multiSlider: MultiSlider?, thumb: MultiSlider.Thumb?, value: Int, index: Int) {
                // The callback's last Int argument is used as the position in ratingItems, and
                // both the label and selectedRating take that item's type.
                findViewById<FSTextView>(ViewIds.tv_cbs_rating).text = ratingItems[index].type
                selectedRating = ratingItems[index].type
            }
        })

        // Position of the first rating matching the current selection, 0 if none matches
        var index = 0
        for (i in ratingItems.indices) {
            if (ratingItems[i].type == selectedRating) {
                index = i
                break
            }
        }

        // Only thumb 0 is used. It is placed at the matching rating, or at the first rating when
        // nothing matched.
        val thumb = findViewById<MultiSlider>(ViewIds.ms_cbs_rating).getThumb(0)
        thumb.setValue(index)
    }
}
