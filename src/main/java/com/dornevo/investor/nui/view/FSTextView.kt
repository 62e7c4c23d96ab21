/*
 * Styles a TextView from a styleable integer that selects one of the FSText text appearances, adds
 * 4 dp of extra line spacing, and re-applies the font through refreshTextFont at construction and
 * after each text change. Helper setters turn amounts, activation flags and repayment states into
 * localized text, colors and backgrounds, using the currency formatters and resources.
 * bindPageTexts follows a ViewPager and switches to the next page's text once a scroll passes the
 * midpoint, fading alpha as it goes. applyConfig re-applies a style chosen from the TextStyle
 * enum.
 */
package com.dornevo.investor.nui.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.viewpager.widget.ViewPager
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.styleable as StyleableIds
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.PaymentState
import com.dornevo.investor.util.dpToPx
import com.dornevo.investor.util.formatAmount
import com.dornevo.investor.util.formatCurrencyAmount
import com.dornevo.investor.util.formatNumberLong as formatIntegerAmount
import com.dornevo.investor.util.refreshTextFont

class FSTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Index into the texts list that is currently shown. bindPageTexts compares against it so the
     * text is reset only when the page changes.
     */
    private var pageIndex = 0

    init {
        // Styleable index 0 holds the style number. It is -1 when unset, which matches no case in
        // applyTextStyle and leaves the XML or theme appearance in place.
        val styleId: Int = context.theme.obtainStyledAttributes(attrs, StyleableIds.FSTextView, defStyleAttr, 0).let {
            try {
                it.getInteger(0, -1)
            } finally {
                it.recycle()
            }
        }
        // Extra spacing of 4 dp converted to pixels, with multiplier 1 so the line height itself
        // is not scaled.
        setLineSpacing(dpToPx(4f, context).toFloat(), 1f)

        applyTextStyle(styleId)
        refreshTextFont(this)
        addTextChangedListener(object : TextWatcher {
                // Re-running the font refresh after every edit keeps it in step with text set
                // later by the setters below; the other two callbacks do nothing.
                override fun afterTextChanged(editable: Editable?) = refreshTextFont(this@FSTextView)

                override fun beforeTextChanged(sequence: CharSequence?, start: Int, after: Int, count: Int) {}

                override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Maps a style number from the companion constants 0 to 24 to a text appearance. Any other
     * number, including -1, leaves the current appearance untouched.
     */
    private fun applyTextStyle(styleId: Int) {
        when (styleId) {
            CONFIG_WHITE_14 -> TextViewCompat.setTextAppearance(this, R.style.FSText_White_14)
            CONFIG_WHITE_16 -> TextViewCompat.setTextAppearance(this, R.style.FSText_White_16)
            CONFIG_WHITE_24 -> TextViewCompat.setTextAppearance(this, R.style.FSText_White_24)
            CONFIG_GREY_14 -> TextViewCompat.setTextAppearance(this, R.style.FSText_Grey_14)
            CONFIG_GREY_16 -> TextViewCompat.setTextAppearance(this, R.style.FSText_Grey_16)
            CONFIG_WHITE60_14 -> TextViewCompat.setTextAppearance(this, R.style.FSText_White60_14)
            CONFIG_WHITE_20 -> TextViewCompat.setTextAppearance(this, R.style.FSText_White_20)
            CONFIG_GREYWARM_14 -> TextViewCompat.setTextAppearance(this, R.style.FSText_GreyWarm_14)
            CONFIG_WHITE60_12 -> TextViewCompat.setTextAppearance(this, R.style.FSText_White60_12)
            CONFIG_YELLOW_14 -> TextViewCompat.setTextAppearance(this, R.style.FSText_Yellow_14)
            CONFIG_WHITE60_16 -> TextViewCompat.setTextAppearance(this, R.style.FSText_White60_16)
            CONFIG_WHITE_32 -> TextViewCompat.setTextAppearance(this, R.style.FSText_White_32)
            CONFIG_WHITE_12 -> TextViewCompat.setTextAppearance(this, R.style.FSText_White_12)
            CONFIG_WHITE80_12 -> TextViewCompat.setTextAppearance(this, R.style.FSText_White80_12)
            CONFIG_WHITE80_14 -> TextViewCompat.setTextAppearance(this, R.style.FSText_White80_14)
            CONFIG_WHITE80_16 -> TextViewCompat.setTextAppearance(this, R.style.FSText_White80_16)
            CONFIG_BLACK_14 -> TextViewCompat.setTextAppearance(this, R.style.FSText_Black_14)
            CONFIG_BLUE_20 -> TextViewCompat.setTextAppearance(this, R.style.FSText_Blue_20)
            CONFIG_BLUE_14 -> TextViewCompat.setTextAppearance(this, R.style.FSText_Blue_14)
            CONFIG_GREEN_14 -> TextViewCompat.setTextAppearance(this, R.style.FSText_Green_14)
            CONFIG_GREEN_32 -> TextViewCompat.setTextAppearance(this, R.style.FSText_Green_32)
            CONFIG_GREEN_12 -> TextViewCompat.setTextAppearance(this, R.style.FSText_Green_12)
            CONFIG_YELLOW_12 -> TextViewCompat.setTextAppearance(this, R.style.FSText_Yellow_12)
            CONFIG_GREEN_16 -> TextViewCompat.setTextAppearance(this, R.style.FSText_Green_16)
            CONFIG_YELLOW_16 -> TextViewCompat.setTextAppearance(this, R.style.FSText_Yellow_16)
            else -> {}
        }
    }

    /**
     * The caller's Context is used for both the label and the color lookup.
     */
    fun setActivationStatus(activated: Boolean, context: Context) {
        if (activated) {
            text = context.getString(R.string.lbl_aa_activated)
            setTextColor(ContextCompat.getColor(context, R.color.fs_green))
        } else {
            text = context.getString(R.string.lbl_aa_inactivated)
            setTextColor(ContextCompat.getColor(context, R.color.fs_gold))
        }
    }

    /**
     * How a null value is shown is decided by formatCurrencyAmount.
     */
    fun setCurrencyAmount(value: Double?, countryType: CurrencyType) {
        text = value.formatCurrencyAmount(countryType)
    }

    /**
     * Each end goes through formatAmount on its own nullable value, and the two results are joined
     * with " - ".
     */
    fun setCurrencyRange(minValue: Double?, maxValue: Double?, countryType: CurrencyType) {
        text = "${minValue.formatAmount(countryType)} - " +
                maxValue.formatAmount(countryType)
    }

    fun setFormattedAmount(value: Double?, countryType: CurrencyType) {
        text = value.formatAmount(countryType)
    }

    /**
     * Uses formatNumberLong, imported here under the name formatIntegerAmount.
     */
    fun setIntegerAmount(value: Long?, countryType: CurrencyType) {
        text = formatIntegerAmount(value, countryType)
    }

    fun setRepaymentState(state: PaymentState?, context: Context) {
        // A null state leaves text, color and background unchanged.
        if (state == null) return
        // Each state sets a background drawable, a label and a text color together, and some
        // states share visuals. Due soon and upcoming both use the upcoming background with sky
        // blue text; in progress and missed share the progress background with gold text.
        when (state) {
            PaymentState.STATES_DUE_SOON -> {
                background = ContextCompat.getDrawable(context, R.drawable.bg_portfolio_upcoming)
                text = context.getString(R.string.lbl_repayment_due_soon)
                setTextColor(ContextCompat.getColor(context, R.color.fs_blue_sky))
            }
            PaymentState.STATES_PARTIAL_REPAID -> {
                background = ContextCompat.getDrawable(context, R.drawable.bg_portfolio_partial_repaid)
                text = context.getString(R.string.lbl_repayment_partial_repaid)
                setTextColor(ContextCompat.getColor(context, R.color.fs_orange))
            }
            PaymentState.STATES_PAID -> {
                background = ContextCompat.getDrawable(context, R.drawable.bg_portfolio_paid)
                text = context.getString(R.string.lbl_repayment_paid)
                setTextColor(ContextCompat.getColor(context, R.color.fs_white))
            }
            PaymentState.STATES_LATE_REPAID -> {
                background = ContextCompat.getDrawable(context, R.drawable.bg_portfolio_late_repaid)
                text = context.getString(R.string.lbl_repayment_late_repaid_status)
                setTextColor(ContextCompat.getColor(context, R.color.fs_white))
            }
            PaymentState.STATES_IN_PROGRESS -> {
                background = ContextCompat.getDrawable(context, R.drawable.bg_portfolio_progress)
                text = context.getString(R.string.lbl_repayment_in_progress)
                setTextColor(ContextCompat.getColor(context, R.color.fs_gold))
            }
            PaymentState.STATES_MISS -> {
                background = ContextCompat.getDrawable(context, R.drawable.bg_portfolio_progress)
                text = context.getString(R.string.lbl_repayment_miss)
                setTextColor(ContextCompat.getColor(context, R.color.fs_gold))
            }
            PaymentState.STATES_UPCOMING -> {
                background = ContextCompat.getDrawable(context, R.drawable.bg_portfolio_upcoming)
                text = context.getString(R.string.lbl_repayment_upcoming)
                setTextColor(ContextCompat.getColor(context, R.color.fs_blue_sky))
            }
            PaymentState.STATES_EARLY_REPAID -> {
                background = ContextCompat.getDrawable(context, R.drawable.bg_portfolio_paid)
                text = context.getString(R.string.lbl_repayment_early_repaid)
                setTextColor(ContextCompat.getColor(context, R.color.fs_white))
            }
            else -> {}
        }
    }

    /**
     * Shows the text for the pager's current item, then keeps it in step while the user scrolls.
     * texts needs an entry for every page the pager can show, or indexing throws. Each call adds
     * another page change listener.
     */
    fun bindPageTexts(viewPager: ViewPager, texts: ArrayList<String>) {
        pageIndex = viewPager.currentItem
        text = texts[pageIndex]
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) { }
                override fun onPageSelected(position: Int) { }
                override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
                    // position is the left page and offset is the scroll fraction toward the next
                    // page. Before the midpoint the left page's text shows and fades from 1 toward
                    // 0.5; past it the next page's text shows and rises from 0.5 back toward 1.
                    // For example, position 2 with offset 0.3 shows texts[2] at alpha 0.7, and
                    // offset 0.8 shows texts[3] at alpha 0.8.
                    if (offset < 0.5f) {
                        if (pageIndex != position) {
                            pageIndex = position
                            text = texts[pageIndex]
                        }
                        alpha = 1f - offset
                    } else {
                        if (pageIndex != position + 1) {
                            pageIndex = position + 1
                            text = texts[pageIndex]
                        }
                        alpha = offset
                    }
                }
        })
    }

    /**
     * invalidate requests a redraw once the new appearance is set.
     */
    fun applyConfig(config: TextStyle) {
        applyTextStyle(config.styleId)
        invalidate()
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    enum class TextStyle(val styleId: Int) {
        /**
         * Each styleId equals the companion constant with the same name, so applyTextStyle maps it
         * to the matching appearance. Only these nine styles can be reached through applyConfig.
         */
        CONFIG_YELLOW_14(9),
        CONFIG_WHITE60_16(10),
        CONFIG_WHITE_12(12),
        CONFIG_WHITE80_14(14),
        CONFIG_GREEN_12(21),
        CONFIG_YELLOW_12(22),
        CONFIG_GREEN_16(23),
        CONFIG_YELLOW_16(24),
        CONFIG_WHITE_16(1);
    }

    companion object {
        // Color style
        private const val CONFIG_WHITE_14 = 0
        private const val CONFIG_WHITE_16 = 1
        private const val CONFIG_WHITE_24 = 2
        private const val CONFIG_GREY_14 = 3
        private const val CONFIG_GREY_16 = 4
        private const val CONFIG_WHITE60_14 = 5
        private const val CONFIG_WHITE_20 = 6
        private const val CONFIG_GREYWARM_14 = 7
        private const val CONFIG_WHITE60_12 = 8
        private const val CONFIG_YELLOW_14 = 9
        private const val CONFIG_WHITE60_16 = 10
        private const val CONFIG_WHITE_32 = 11
        private const val CONFIG_WHITE_12 = 12
        private const val CONFIG_WHITE80_12 = 13
        private const val CONFIG_WHITE80_14 = 14
        private const val CONFIG_WHITE80_16 = 15
        private const val CONFIG_BLACK_14 = 16
        private const val CONFIG_BLUE_20 = 17
        private const val CONFIG_BLUE_14 = 18
        private const val CONFIG_GREEN_14 = 19
        private const val CONFIG_GREEN_32 = 20
        private const val CONFIG_GREEN_12 = 21
        private const val CONFIG_YELLOW_12 = 22
        private const val CONFIG_GREEN_16 = 23
        private const val CONFIG_YELLOW_16 = 24
    }
}
