/*
 * Shows a message with a checkbox and can turn chosen phrases of that message into clickable
 * links. bind sets the text, the initial state and both callbacks. updateCheckState then copies
 * the checked flag onto the text's selected state and onto the checkbox. A tap flips the flag,
 * refreshes both widgets and reports the new value, while setChecked updates the widgets without
 * reporting. A tap on a link goes through LinkClickableSpan, which reads the link listener stored
 * in this view.
 */
package com.dornevo.investor.nui.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.dornevo.dornevo.R
import kotlinx.android.synthetic.main.view_checkbox_link_item.view.*

class CheckboxLinkItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    // Holds the checked state; the checkbox and the text only mirror it through updateCheckState.
    private var checked = false

    private var checkedListener: ((isChecked: Boolean?) -> Unit)? = null

    private var linkListener: ((link: String?) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_checkbox_link_item, this)
        // A tap anywhere on the item toggles the state, then reports it to whatever listener the
        // last bind stored.
        setOnClickListener {
            checked = !checked
            updateCheckState()
            checkedListener?.invoke(checked)
        }
    }

    private fun updateCheckState() {
        tv_check.isSelected = checked
        cb_check.isChecked = checked
    }

    fun bind(msg: String, list: List<String>?, onLinkClick: ((link: String?) -> Unit)?, initialChecked: Boolean?, onCheckedChange: ((isChecked: Boolean?) -> Unit)?) {
        linkListener = onLinkClick
        tv_check.text = msg
        // A null initialChecked counts as unchecked.
        checked = initialChecked == true
        checkedListener = onCheckedChange
        if (list != null) {
            val spannableString = SpannableString(msg)
            for (item: String in list.orEmpty()) {
                // Case-sensitive search for the first occurrence only, so a phrase that appears
                // twice gets one link and a phrase not found in msg is skipped.
                val startIndex = msg.indexOf(item, 0, false)
                if (startIndex != -1) {
                    spannableString.setSpan(LinkClickableSpan(item, spannableString, this, msg, onCheckedChange), startIndex, startIndex + item.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            tv_check.text = spannableString
            // Without LinkMovementMethod the spans would not receive clicks.
            tv_check.movementMethod = LinkMovementMethod.getInstance()
            // The text view now takes its own taps, so it repeats the item's toggle-and-report
            // step.
            tv_check.setOnClickListener {
                checked = !checked
                updateCheckState()
                onCheckedChange?.invoke(checked)
            }
        } else {
            // With no link list the text view stops handling clicks, so taps on it reach the
            // item's own listener.
            tv_check.setOnClickListener(null)
            tv_check.movementMethod = null
            tv_check.isClickable = false
        }
        updateCheckState()
    }

    fun isChecked() = checked

    fun setChecked(checkedState: Boolean?) {
        // Updates the widgets but, unlike a tap, does not call the checked listener.
        checked = checkedState == true
        updateCheckState()
    }

    // Forwards clicks on a linked phrase to the link listener.
    private class LinkClickableSpan(val linkText: String, spannableString: SpannableString, val owner: CheckboxLinkItemView, msg: String, listener: ((isChecked: Boolean?) -> Unit)?) : ClickableSpan() {
        override fun onClick(widget: View) {
            // Looks the listener up at click time and passes it the matched phrase.
            owner.linkListener?.invoke(linkText)
        }
    }
}
