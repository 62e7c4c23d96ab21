/*
 * Shows either a remote URL or an inline HTML string in a WebView, with a progress bar and a
 * toolbar title that follow the page. initViews reads the extras, closes the screen when both are
 * empty, prefers the URL over the HTML, and attaches the view model's headers only when
 * credentials are requested. Back and home presses step through the WebView history before leaving
 * the screen, and each start of the screen logs a view event.
 */
package com.dornevo.investor.nui.setting.web

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.nui.base.BaseLoadableScreen
import kotlinx.android.synthetic.main.activity_web.*

class WebActivity : BaseLoadableScreen<WebViewModelFactory, WebViewModel>() {
    override val viewModelClass = WebViewModel::class.java

    override val layoutId: Int
        get() = R.layout.activity_web

    // Holds the page title shown in the toolbar rather than the address, and stays null, giving an
    // empty title, until a page reports a title.
    private var url: String? = null

    override val toolbarTitle: String
        get() = url ?: ""

    override fun initViews(savedInstanceState: Bundle?) {
        val stringUrl = intent.getStringExtra("EXTRA_URL")
        val data = intent.getStringExtra("EXTRA_DATA")
        // At least one of the URL or the HTML is needed; otherwise nothing could be shown.
        if (stringUrl.isNullOrEmpty() && data.isNullOrEmpty()) {
            finish()
            return
        }

        val useCredentials = intent.getBooleanExtra("EXTRA_CREDENTIALS", false)
        // A maximum of 100 matches the 0 to 100 scale that onProgressChanged reports.
        pb_progress.setMax(100.0)

        wv_browser.settings.javaScriptEnabled = true
        wv_browser.settings.domStorageEnabled = true
        wv_browser.webViewClient = object : WebViewClient() {
            // Each page start shows the bar again; it is hidden once progress reaches 100.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                pb_progress.visibility = View.VISIBLE
            }
        }
        wv_browser.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                pb_progress.setProgressAnimated(newProgress.toDouble())
                if (newProgress == 100) {
                    pb_progress.visibility = View.INVISIBLE
                }
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                // Only pages loaded from a URL take over the page title
                if (stringUrl.isNullOrEmpty().not()) {
                    url = title
                    updateToolbar()
                }
            }
        }

        // The HTML is used only when the URL is null or empty, and it is loaded with no base URL.
        if (stringUrl.isNullOrEmpty()) {
            wv_browser.loadDataWithBaseURL(null, data ?: "", "text/html", "UTF-8", null)
        } else {
            if (useCredentials) {
                // The extra headers go with this initial load only.
                wv_browser.loadUrl(stringUrl, viewModel.headers)
            } else {
                wv_browser.loadUrl(stringUrl)
            }
        }
    }

    // Returns true when it handled the press by moving back in the page history.
    override fun shouldInterceptHomeClick(): Boolean {
        return if (wv_browser.canGoBack()) {
            wv_browser.goBack()
            true
        } else {
            false
        }
    }

    override fun onBackPressed() {
        // Leaves the screen only when there is no earlier page to return to.
        if (shouldInterceptHomeClick().not()) {
            super.onBackPressed()
        }
    }

    override fun onStart() {
        super.onStart()
        // Logged on every start, so also when the screen comes back to the foreground.
        viewModel.logEvent(AnalyticsEvent.WEBVIEW_VIEW)
    }

    // The screen can be opened without a logged-in user.
    override val requireLogin: Boolean get() = false

    override fun showHomeAsUp(): Boolean {
        return true
    }
}
