/*
 * A fixed message view whose text is an italic restructured-loan notice, a space and a white
 * learn-more label, with clicks handed to HelpClickListener.
 */
package com.dornevo.investor.nui.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.dornevo.dornevo.R

class RestructuredLoanMessageTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_restructured_loan_message_view, this)

        val tvMessage: FSTextView = findViewById(R.id.tv_text)

        // EXCLUSIVE_EXCLUSIVE spans don't grow when text is appended at their edges, so the space
        // and the next part keep neither the italic style nor the white colour.
        val spannable = SpannableStringBuilder()
            .append(
                context.getString(R.string.lbl_portfolio_restructured_message),
                StyleSpan(Typeface.ITALIC),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            .append(" ")
            .append(
                context.getString(R.string.lbl_learn_more),
                ForegroundColorSpan(Color.WHITE),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        tvMessage.text = SpannableString.valueOf(spannable)
        // The listener is on the whole text view, so a tap anywhere on the message fires it, not
        // only a tap on the learn-more label.
        tvMessage.setOnClickListener(HelpClickListener(context))
    }
}
