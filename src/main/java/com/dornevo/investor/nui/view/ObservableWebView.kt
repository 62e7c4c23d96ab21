/*
 * Extends WebView so that each scroll change, after the normal WebView handling, is also passed
 * with its new and old offsets to an optional ScrollChangedListener.
 */
package com.dornevo.investor.nui.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class ObservableWebView(context: Context, attrs: AttributeSet) : WebView(context, attrs) {

    var onScrollChangedCallback: ScrollChangedListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        onScrollChangedCallback?.onWebViewScrolled(l, t, oldl, oldt)
    }

    interface ScrollChangedListener {
        fun onWebViewScrolled(l: Int, t: Int, oldl: Int, oldt: Int)
    }
}
