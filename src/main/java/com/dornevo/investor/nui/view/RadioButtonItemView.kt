/*
 * A row view that inflates a radio button and a label, with its state held in the checked field.
 * refreshViews copies that state onto the button's checked flag and the label's selected flag. A
 * tap can only check the row, never uncheck it, and reports the row to the stored callback.
 */
package com.dornevo.investor.nui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton

import androidx.appcompat.widget.AppCompatRadioButton

import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds

class RadioButtonItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val radioButton: AppCompatRadioButton?
    private var callback: ((RadioButtonItemView) -> Unit)? = null
    private var checked = false

    init {
        LayoutInflater.from(context).inflate(R.layout.view_radio_button_item, this)
        radioButton = findViewById(R.id.rb_radio)

        // Taps on a row that is already checked are ignored, so unchecking must come from
        // setChecked or bind.
        setOnClickListener {
            if (!checked) {
                checked = !checked
                refreshViews()
                callback?.invoke(this)
            }
        }
    }

    fun hideRadioButton() {
        radioButton?.visibility = View.GONE
    }

    fun bind(msg: String, isChecked: Boolean?, callback: ((RadioButtonItemView) -> Unit)? = null) {
        findViewById<FSTextView>(ViewIds.tv_radio).text = msg

        checked = (isChecked == true)

        this.callback = callback

        refreshViews()
    }

    fun showRadioButton() {
        radioButton?.visibility = View.VISIBLE
    }

    /**
     * The comparison is against the nullable argument, so setChecked(null) on an unchecked row
     * still refreshes; null always leaves the row unchecked.
     */
    fun setChecked(value: Boolean?) {
        if (checked != value) {
            checked = (value == true)
            refreshViews()
        }
    }

    private fun refreshViews() {
        findViewById<RadioButton>(ViewIds.rb_radio).isChecked = checked
        findViewById<FSTextView>(ViewIds.tv_radio).isSelected = checked
    }
}
