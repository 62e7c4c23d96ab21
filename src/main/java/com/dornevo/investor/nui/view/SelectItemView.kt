/*
 * A two-option picker in which tv_left and tv_right are kept mutually exclusive through their
 * selected flag. That flag is also the only record of the choice, and isAnySelected and
 * isLeftSelected read it back. bind sets the labels, an optional initial choice and the callback.
 * A tap on the unselected option flips both flags, hides the error and reports true for left or
 * false for right.
 */
package com.dornevo.investor.nui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds

class SelectItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var callback: ((Boolean) -> (Unit))? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_select_item, this)

        // Taps on the option that is already selected do nothing, so the callback fires only on a
        // change.
        findViewById<FSTextView>(ViewIds.tv_left).setOnClickListener {
            if (!findViewById<FSTextView>(ViewIds.tv_left).isSelected) {
                findViewById<FSTextView>(ViewIds.tv_left).isSelected = true
                findViewById<FSTextView>(ViewIds.tv_right).isSelected = false
                // INVISIBLE rather than GONE keeps the error row's space, so the layout doesn't
                // shift when the error clears.
                findViewById<ConstraintLayout>(ViewIds.cl_error).visibility = View.INVISIBLE
                callback?.invoke(true)
            }
        }

        findViewById<FSTextView>(ViewIds.tv_right).setOnClickListener {
            if (!findViewById<FSTextView>(ViewIds.tv_right).isSelected) {
                findViewById<FSTextView>(ViewIds.tv_right).isSelected = true
                findViewById<FSTextView>(ViewIds.tv_left).isSelected = false
                findViewById<ConstraintLayout>(ViewIds.cl_error).visibility = View.INVISIBLE
                callback?.invoke(false)
            }
        }
    }

    fun isAnySelected() = findViewById<FSTextView>(ViewIds.tv_left).isSelected ||
            findViewById<FSTextView>(ViewIds.tv_right).isSelected

    fun bind(
        text: String,
        left: String,
        right: String,
        selectedLeft: Boolean?,
        callback: ((Boolean) -> (Unit))?
    ) {
        findViewById<FSTextView>(ViewIds.tv_left).text = left
        findViewById<FSTextView>(ViewIds.tv_right).text = right
        findViewById<FSTextView>(ViewIds.tv_select).text = text

        // A null selectedLeft leaves the current selection as it is, and bind itself never invokes
        // the callback.
        selectedLeft?.let {
            findViewById<FSTextView>(ViewIds.tv_left).isSelected = it
            findViewById<FSTextView>(ViewIds.tv_right).isSelected = !it
        }

        this.callback = callback
    }

    /**
     * Turning clicks off stops the choice from changing by tap, but bind can still set it.
     */
    fun setItemsClickable(clickable: Boolean) {
        findViewById<FSTextView>(ViewIds.tv_left).isClickable = clickable
        findViewById<FSTextView>(ViewIds.tv_right).isClickable = clickable
    }

    fun isLeftSelected() = findViewById<FSTextView>(ViewIds.tv_left).isSelected

    /**
     * The error stays visible until the next change of option hides it.
     */
    fun setError(msg: String) {
        findViewById<ConstraintLayout>(ViewIds.cl_error).visibility = View.VISIBLE
        findViewById<FSTextView>(ViewIds.tv_error).text = msg
    }
}
