/*
 * A tappable row that toggles a checkbox and keeps the label's selected state in step with it. It
 * holds the checked flag itself rather than reading the checkbox. A tap anywhere on the frame
 * flips the flag, refreshes both child views and reports the new value. bind and setChecked set
 * the flag and refresh without reporting.
 */
package com.dornevo.investor.nui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatCheckBox
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds

class CheckboxItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Source of truth for isChecked; the child views only mirror it through updateViews.
     */
    private var checked = false

    /**
     * Replaced on each bind; null means toggles are not reported.
     */
    private var onCheckedChange: ((Boolean) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_checkbox_item, this)
        // Views are refreshed before the callback, so a listener that inspects them sees the new
        // state.
        setOnClickListener {
            checked = !checked
            updateViews()
            onCheckedChange?.invoke(checked)
        }
    }

    fun bind(msg: String, initialChecked: Boolean?, onCheckedChange: ((Boolean) -> Unit)? = null) {
        (findCachedView(ViewIds.tv_check) as FSTextView).text = msg
        // Null counts as unchecked.
        checked = initialChecked == true
        this.onCheckedChange = onCheckedChange
        updateViews()
    }

    fun isChecked() = checked

    /**
     * Does not invoke the callback, so code can set the state without triggering its own handler.
     */
    fun setChecked(value: Boolean?) {
        checked = value == true
        updateViews()
    }

    // Sinkronkan state checked ke teks dan checkbox.
    private fun updateViews() {
        (findCachedView(ViewIds.tv_check) as FSTextView).isSelected = checked
        (findCachedView(ViewIds.cb_check) as AppCompatCheckBox).isChecked = checked
    }

    // Cache hasil findViewById per id.
    private val viewCache = HashMap<Int, View?>()

    /**
     * viewCache is declared after init, so this must not be called from init.
     */
    private fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) { findViewById(id) }
    }
}
