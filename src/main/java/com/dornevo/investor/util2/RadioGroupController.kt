/*
 * Keeps radio item views paired with their labels and makes them act as one single-choice group.
 * setRadios binds each view with its label, its initial checked state and a callback into
 * onChecked. A click or a call to select then checks only that view and notifies the listener.
 */
package com.dornevo.investor.util2

import com.dornevo.investor.nui.view.RadioButtonItemView

class RadioGroupController {

    private val radios = mutableListOf<Pair<RadioButtonItemView, String>>()

    private var onCheckedListener: ((RadioButtonItemView) -> Unit)? = null

    fun setRadios(
        radios: List<Pair<RadioButtonItemView, String>>,
        selectedIndex: Int = 0,
        onChecked: ((RadioButtonItemView) -> Unit)? = null
    ) {
        this.radios.clear()
        this.radios.addAll(radios)
        this.onCheckedListener = onChecked

        // An out-of-range selectedIndex, such as -1, binds every view unchecked.
        radios.forEachIndexed { index, (view, text) ->
            view.bind(text, index == selectedIndex, this::onChecked)
        }
    }

    /**
     * Goes through the same path as a click, so the listener fires here too.
     */
    fun select(radio: RadioButtonItemView) {
        onChecked(radio)
    }

    // Checks only the given radio, unchecks the others and notifies the listener.
    private fun onChecked(checkedView: RadioButtonItemView) {
        radios.forEach { (view, _) ->
            view.setChecked(view == checkedView)
        }
        onCheckedListener?.invoke(checkedView)
    }
}
