/*
 * Renders auto-invest amount settings into an inflated layout with a title, a subtitle, a
 * collapsible group and a container of per-range rows. bindSummary shows only the first setting's
 * min–max range. bindAmountRanges picks between an empty prompt, a single plain range and one
 * inflated row per setting. Both methods first empty the row container so repeated binds do not
 * stack rows. Both send taps to the listener given through setOnInteractListener, which is read at
 * click time, so it can be set before or after binding.
 */
package com.dornevo.investor.nui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.LoanTypeSettings
import com.dornevo.investor.util.formatCurrencyValue as formatCurrency

/**
 * The layout is inflated into this frame in init, so every lookup searches this view's own
 * children.
 */
class AaAmountSettingsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until setOnInteractListener is called; the click handlers use a safe call, so
     * earlier taps do nothing.
     */
    private var interactListener: AmountSettingsListener? = null

    /**
     * Edit is wired to the subtitle or to the row container, and info to the title or to the
     * subtitle, depending on which bind path ran last.
     */
    interface AmountSettingsListener {
        fun onEditClick()
        fun onInfoClick()
    }

    /**
     * Every findCachedView call needs this inflated layout. viewCache is declared below, so its
     * initializer runs after this block, and calling findCachedView here would find the map unset.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_aa_amount_settings, this)
    }

    fun setOnInteractListener(onInteractListener: AmountSettingsListener) {
        interactListener = onInteractListener
    }

    // Ringkasan: tampilkan rentang jumlah dari setting pertama sebagai subtitle.
    fun bindSummary(
        amountSettingsList:List<LoanTypeSettings.AmountSetting>,
        countryType : CurrencyType,
        editable :Boolean?
    ){
        // Clears rows left by an earlier bindAmountRanges. This method adds no rows itself and
        // leaves the container's visibility as it was.
        if ((findCachedView(ViewIds.ll_content) as LinearLayout).childCount > 0) (findCachedView(ViewIds.ll_content) as LinearLayout).removeAllViews()
        // Only the first setting is read, and both of its string amounts must be non-null.
        // Example: "100000" and "2000000" reach setCurrencyRange as 100000.0 and 2000000.0. A
        // non-numeric string still passes this check and arrives as null.
        if (amountSettingsList.isNotEmpty() && amountSettingsList[0].minimumAmount != null && amountSettingsList[0].maximumAmount != null) {
            (findCachedView(ViewIds.tv_title) as FSTextView).text = context.getString(R.string.lbl_auto_invest_amount)
            (findCachedView(ViewIds.tv_subtitle) as FSTextView).setCurrencyRange(amountSettingsList[0].minimumAmount?.toDoubleOrNull(),amountSettingsList[0].maximumAmount?.toDoubleOrNull(),countryType)
            (findCachedView(ViewIds.tv_subtitle) as FSTextView).setTextColor(ContextCompat.getColor(context, R.color.fs_white))
            (findCachedView(ViewIds.group_content) as Group).visibility = View.GONE
            // Only a true flag adds the icons and click handlers. Null or false leaves in place
            // whatever an earlier bind set on these views.
            if(editable == true) {
                (findCachedView(ViewIds.tv_subtitle) as FSTextView).setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_keyboard_arrow_right, 0
                )
                (findCachedView(ViewIds.tv_subtitle) as FSTextView).setOnClickListener { interactListener?.onEditClick() }
                (findCachedView(ViewIds.tv_title) as FSTextView).setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_info_white_small, 0
                )
                (findCachedView(ViewIds.tv_title) as FSTextView).setOnClickListener {interactListener?.onInfoClick()}
            }
        } else {
            (findCachedView(ViewIds.tv_title) as FSTextView).text = context.getString(R.string.lbl_set_auto_invest_amount)
            (findCachedView(ViewIds.tv_subtitle) as FSTextView).text = ""
            // Uses the same wiring as the range case, so the editor can be opened when nothing is
            // set yet.
            if(editable == true) {
                (findCachedView(ViewIds.tv_subtitle) as FSTextView).setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_keyboard_arrow_right, 0
                )
                (findCachedView(ViewIds.tv_subtitle) as FSTextView).setOnClickListener { interactListener?.onEditClick() }
                (findCachedView(ViewIds.tv_title) as FSTextView).setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_info_white_small, 0
                )
                (findCachedView(ViewIds.tv_title) as FSTextView).setOnClickListener {interactListener?.onInfoClick()}
            }
        }
    }

    /**
     * Chooses one of three layouts: an empty list, a single setting without usable loan-size
     * bounds, or one row per setting. Unlike bindSummary, every path sets the row container's
     * visibility.
     */
    fun bindAmountRanges(
        amountSettingsList: List<LoanTypeSettings.AmountSetting>,
        countryType : CurrencyType,
        editable :Boolean? = false
    ) {
        if ((findCachedView(ViewIds.ll_content) as LinearLayout).childCount > 0) (findCachedView(ViewIds.ll_content) as LinearLayout).removeAllViews()
        val inflater = LayoutInflater.from(context)
        // An empty list shows the set-amount prompt and hides the group, the rows and the arrow.
        if (amountSettingsList.isEmpty()) {
            (findCachedView(ViewIds.tv_title) as FSTextView).text = context.getString(R.string.lbl_set_auto_invest_amount)
            (findCachedView(ViewIds.tv_subtitle) as FSTextView).text = ""
            if(editable == true) {
                (findCachedView(ViewIds.tv_subtitle) as FSTextView).setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_keyboard_arrow_right, 0
                )
                (findCachedView(ViewIds.tv_subtitle) as FSTextView).setOnClickListener { interactListener?.onEditClick() }
                (findCachedView(ViewIds.tv_title) as FSTextView).setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_info_white_small, 0
                )
                (findCachedView(ViewIds.tv_title) as FSTextView).setOnClickListener {interactListener?.onInfoClick()}
            }
            (findCachedView(ViewIds.group_content) as Group).visibility = View.GONE
            (findCachedView(ViewIds.ll_content) as LinearLayout).visibility = View.GONE
            (findCachedView(ViewIds.iv_arrow) as ImageView).visibility = View.GONE
            return
        } else if ( amountSettingsList.size == 1 && (amountSettingsList[0].loanAmountRange.isNullOrEmpty() || (amountSettingsList[0].maximumAmountValue == null && amountSettingsList[0].minimumAmountValue == null)) ) {
                (findCachedView(ViewIds.tv_title) as FSTextView).text = context.getString(R.string.lbl_auto_invest_amount)
                (findCachedView(ViewIds.tv_subtitle) as FSTextView).setCurrencyRange(
                    amountSettingsList[0].minimumAmount?.toDoubleOrNull(),
                    amountSettingsList[0].maximumAmount?.toDoubleOrNull(),
                    countryType
                )
                (findCachedView(ViewIds.tv_subtitle) as FSTextView).setTextColor(
                    ContextCompat.getColor(
                        context, R.color.fs_white
                    )
                )
                (findCachedView(ViewIds.group_content) as Group).visibility = View.GONE
                // As in bindSummary, tapping the subtitle opens editing and tapping the title
                // opens info.
                if (editable == true) {
                    (findCachedView(ViewIds.tv_subtitle) as FSTextView).setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.ic_keyboard_arrow_right, 0
                    )
                    (findCachedView(ViewIds.tv_subtitle) as FSTextView).setOnClickListener {
                        interactListener?.onEditClick()
                    }
                    (findCachedView(ViewIds.tv_title) as FSTextView).setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.ic_info_white_small, 0
                    )
                    (findCachedView(ViewIds.tv_title) as FSTextView).setOnClickListener {
                        interactListener?.onInfoClick()
                    }
                }
                (findCachedView(ViewIds.ll_content) as LinearLayout).visibility = View.GONE

        } else {
            // Each setting becomes one row. The row is inflated with the container as parent only
            // for layout params and is attached by the addView below. The row title shows the
            // loan-size bracket, and tv_range shows the setting's own min–max amount.
            amountSettingsList.forEach { setting ->
                val view = inflater.inflate(R.layout.item_aa_amount_range,(findCachedView(ViewIds.ll_content) as LinearLayout), false)
                // This lookup runs on the row and bypasses the cache, so it returns the row's own
                // title rather than the header view that has the same id.
                val tvTitle = view.findViewById<TextView>(R.id.tv_title)
                val content = setting.loanAmountRange
                // Only a two-element range is read, as [lower, upper]. Any other size, or a null
                // lower bound, leaves the row title as the layout supplies it.
                if (content != null && content.size == 2) {
                    if (content[0] != null && content[1] != null) {
                        // A lower bound of 0 switches to the below-amount text. Example: [0,
                        // 5000000] fills that string with the formatted 5000000, while [1000000,
                        // 5000000] joins both formatted values with " - ".
                        if (content[0] == null || content[0] != 0L) tvTitle.text = "${formatCurrency(content[0]?.toDouble(), countryType = countryType)} - ${ formatCurrency(content[1]?.toDouble(), countryType = countryType)}"
                        else tvTitle.text = String.format(context.getString(R.string.lbl_below_amount),formatCurrency(content[1]?.toDouble(), countryType = countryType))
                    } else if (content[0] != null && content[1] == null) {
                        // A missing upper bound gives an open-ended bracket. Example: [10000000,
                        // null] fills the above-amount string with the formatted 10000000.
                        tvTitle.text = String.format(context.getString(R.string.lbl_above_amount),formatCurrency(content[0]?.toDouble(), countryType = countryType))
                    }
                }
                (view.findViewById<FSTextView>(R.id.tv_range))
                    .setCurrencyRange(setting.minimumAmount?.toDoubleOrNull(),setting.maximumAmount?.toDoubleOrNull(),countryType)
                (findCachedView(ViewIds.ll_content) as LinearLayout).addView(view)
            }
            for (i in 0 until amountSettingsList.size){}
            (findCachedView(ViewIds.group_content) as Group).visibility = View.VISIBLE
            (findCachedView(ViewIds.iv_arrow) as ImageView).visibility = if (editable == true) View.VISIBLE else View.GONE
            (findCachedView(ViewIds.tv_title) as FSTextView).text = context.getString(R.string.lbl_loan_size)
            (findCachedView(ViewIds.tv_subtitle) as FSTextView).text = context.getString(R.string.lbl_auto_invest_amount)
            (findCachedView(ViewIds.tv_subtitle) as FSTextView).setTextColor(
                ContextCompat.getColor(
                    context, R.color.fs_white_60
                )
            )
            (findCachedView(ViewIds.tv_subtitle) as FSTextView).setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
            // In edit mode the whole row container opens the editor, and the subtitle gets the
            // info icon and handler. The rows also get a left padding of fs_margin_16. The icon is
            // cleared just above on every call, but the padding and the container's click handler
            // stay when a later bind passes a flag that is not true.
            if (editable == true) {
                (findCachedView(ViewIds.ll_content) as LinearLayout).setOnClickListener { interactListener?.onEditClick() }
                (findCachedView(ViewIds.iv_arrow) as ImageView).visibility = View.VISIBLE
                (findCachedView(ViewIds.tv_subtitle) as FSTextView).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_info_white_small,
                    0
                )
                (findCachedView(ViewIds.ll_content) as LinearLayout).setPadding(context.resources.getDimensionPixelSize(R.dimen.fs_margin_16),0,0,0)
                (findCachedView(ViewIds.tv_subtitle) as FSTextView).setOnClickListener { interactListener?.onInfoClick() }
            }
            (findCachedView(ViewIds.ll_content) as LinearLayout).visibility = View.VISIBLE
        }
    }

    // Cache hasil findViewById per id.
    private val viewCache = HashMap<Int, View?>()

    /**
     * Kotlin's getOrPut calls findViewById again whenever the stored value is null. An id missing
     * from the layout is therefore retried on every call, and the non-null casts at the call sites
     * then throw.
     */
    private fun findCachedView(id: Int): View? {
       return viewCache.getOrPut(id) { findViewById(id) }
    }
}
