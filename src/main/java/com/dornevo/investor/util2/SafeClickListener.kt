/*
 * Wraps a click handler so that clicks arriving within debounceMillis of the last accepted click
 * are dropped, timed on the elapsed-realtime clock.
 */
package com.dornevo.investor.util2

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private var debounceMillis: Int = 1000,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {

    private var lastClickTime: Long = 0L

    override fun onClick(v: View) {
        // With the default 1000, clicks at 5000 and 5600 ms let only the first through. The
        // ignored click does not reset the window.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceMillis) return
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
