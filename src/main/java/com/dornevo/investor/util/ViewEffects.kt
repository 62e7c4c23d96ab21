package com.dornevo.investor.util

import android.view.View

/**
 * Short touch feedback for funds and invest screens: a fade flash on a tapped value, a pulse on a
 * pressed button, and a guard against a second tap while a request starts.
 */
private const val EFFECT_DURATION_MS = 150L
private const val DOUBLE_CLICK_GUARD_MS = 1000L

/**
 * Fades the view out and back in once, so a tapped (copied) value visibly reacts.
 */
fun flashView(view: View) {
    view.animate().cancel()
    view.animate().alpha(0.3f).setDuration(EFFECT_DURATION_MS).withEndAction {
        view.animate().alpha(1f).setDuration(EFFECT_DURATION_MS).start()
    }.start()
}

/**
 * Shrinks the view slightly and springs it back to its size.
 */
fun pulseView(view: View) {
    view.animate().cancel()
    view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(EFFECT_DURATION_MS).withEndAction {
        view.animate().scaleX(1f).scaleY(1f).setDuration(EFFECT_DURATION_MS).start()
    }.start()
}

/**
 * Stops the view taking clicks for a second so a quick second tap is not taken; isEnabled, which
 * screens drive from their own state, is left alone.
 */
fun View.preventDoubleClick() {
    isClickable = false
    postDelayed({ isClickable = true }, DOUBLE_CLICK_GUARD_MS)
}
