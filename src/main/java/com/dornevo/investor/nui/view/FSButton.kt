/*
 * A button that styles itself from an integer type read from its FSButton attributes. In the
 * constructor that type picks a text appearance, a background selector and the minimum sizes.
 * After styling, the button applies the font helper and applies it again on every text change.
 * Type 5 also replaces the measured size with a fixed one, which is why buttonType is kept for
 * onMeasure.
 */
package com.dornevo.investor.nui.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.TextViewCompat

import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.styleable as StyleableIds
import com.dornevo.investor.util.refreshTextFont as applyFontStyle
import com.dornevo.investor.util.dpToPx

class FSButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.buttonStyle) : AppCompatButton(context, attrs, defStyleAttr) {

    private val buttonType: Int

    init {

        // Resolves the attributes against the theme and defStyleAttr. The typed array is recycled
        // in finally, so it is released even if the read throws.
        val ta = context.theme.obtainStyledAttributes(attrs, StyleableIds.FSButton, defStyleAttr, 0)
        try {
            // Reads the first attribute of the styleable; a missing value gives -1, which falls to
            // the else branch.
            buttonType = ta.getInteger(0, -1) // -1 means not exists
        } finally {
            ta.recycle()
        }

        // Every branch turns off all caps. Types 5 and 7 drop the minimum width and height to
        // zero, the default branch uses a 54dp minimum height, and the other types use 52dp.
        when (buttonType) {
            1 -> {
                TextViewCompat.setTextAppearance(this, R.style.FSButton_Loan)
                setBackgroundResource(R.drawable.selector_button_loan)
                this.minHeight = dpToPx(52f, context)
                this.isAllCaps = false
            }
            2 -> {
                TextViewCompat.setTextAppearance(this, R.style.FSButton_Fpx)
                setBackgroundResource(R.drawable.selector_button_fpx)
                this.minHeight = dpToPx(52f, context)
                this.isAllCaps = false
            }
            3 -> {
                TextViewCompat.setTextAppearance(this, R.style.FSButton_TextOnly)
                setBackgroundResource(R.drawable.selector_button_text_only)
                this.minHeight = dpToPx(52f, context)
                this.isAllCaps = false
            }
            4 -> {
                TextViewCompat.setTextAppearance(this, R.style.FSButton_Secondary)
                setBackgroundResource(R.drawable.selector_button_secondary)
                this.minHeight = dpToPx(52f, context)
                this.isAllCaps = false
            }
            5 -> {
                TextViewCompat.setTextAppearance(this, R.style.FSButton_SecondarySmall)
                setBackgroundResource(R.drawable.selector_button_secondary)
                this.minWidth = 0
                this.minHeight = 0
                this.isAllCaps = false
            }
            6 -> {
                TextViewCompat.setTextAppearance(this, R.style.FSButton_CardGray)
                setBackgroundResource(R.drawable.selector_card_gray)
                this.minHeight = dpToPx(52f, context)
                this.isAllCaps = false
            }
            7 -> {
                TextViewCompat.setTextAppearance(this, R.style.FSButton_Border)
                setBackgroundResource(R.drawable.selector_button_border)
                this.minWidth = 0
                this.minHeight = 0
                this.isAllCaps = false
            }
            else -> {
                TextViewCompat.setTextAppearance(this, R.style.FSButton_Common)
                setBackgroundResource(R.drawable.selector_button_common)
                this.minHeight = dpToPx(54f, context)
                this.isAllCaps = false
            }
        }

        applyFontStyle(this)

        // Applying the helper again after each text change keeps its effect when text is set after
        // construction, for example from code.
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                applyFontStyle(this@FSButton)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        })
    }

    /**
     * For type 5 the normal measurement is discarded, and the button is always 86 by 32 dp
     * whatever the parent's constraints.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (buttonType == 5)
            setMeasuredDimension(dpToPx(86f, context), dpToPx(32f, context))
    }

}
