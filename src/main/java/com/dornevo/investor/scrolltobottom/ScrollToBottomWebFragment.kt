/*
 * Shows a URL or an HTML string in a web view and reveals an agree button only after the user
 * reaches the end of the content. newInstance puts the source into the fragment arguments, and
 * onViewCreated loads it. Loading also attaches a scroll listener and sends followed links to
 * Navigator. Near the bottom, the scroll button slides away, and the end of that animation fades
 * in the agree button. A tap on the agree button goes to the listener found in onAttach.
 */
package com.dornevo.investor.scrolltobottom

import android.animation.Animator
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dornevo.dornevo.R
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.AlertFragment
import com.dornevo.investor.nui.view.ObservableWebView
import kotlinx.android.synthetic.main.fragment_scroll_to_bottom_web.*
import kotlin.math.abs
import kotlin.math.roundToInt

class ScrollToBottomWebFragment : AlertFragment() {

    companion object Factory {

        /**
         * Either argument may be null; if both are given, onViewCreated loads only the URL.
         */
        fun newInstance(url: String? = null, html: String? = null): ScrollToBottomWebFragment {
            val b = Bundle()

            if (url != null) {
                b.putString("EXTRA_WEB_URL", url)
            }

            if (html != null) {
                b.putString("EXTRA_HTML_STRING", html)
            }

            val f = ScrollToBottomWebFragment()
            f.arguments = b

            return f
        }
    }

    /**
     * Set in onAttach from the host context, or else from the parent fragment; if neither
     * implements the interface it stays null and agree taps do nothing.
     */
    private var listener: IScrollToBottomWebFragment? = null

    private fun hideScrollButton() {
        // The listener is removed first so later scroll events near the bottom cannot restart the
        // slide-out; API 23 and up use the platform listener, older versions the ObservableWebView
        // callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webView.setOnScrollChangeListener(null)
        } else {
            @Suppress("DEPRECATION")
            webView.onScrollChangedCallback = null
        }

        // Moves the button down by its own height; only when that animation ends is it removed
        // from layout and the agree button shown.
        btn_scroll_to_bottom.animate()
                .translationYBy(btn_scroll_to_bottom.height.toFloat())
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {}

                    override fun onAnimationEnd(animation: Animator?) {
                        btn_scroll_to_bottom.visibility = View.GONE
                        showAgreeButton()
                    }

                    override fun onAnimationCancel(animation: Animator?) {}

                    override fun onAnimationRepeat(animation: Animator?) {}
                })
    }

    // Hides the scroll button once the page is scrolled to within 50px of its bottom
    private fun attachScrollListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webView.setOnScrollChangeListener(object : View.OnScrollChangeListener {
                override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                    // Compares the visible bottom edge with the content height scaled to pixels:
                    // scrollY 1500, height 800, contentHeight 1150 at scale 2.0 gives |2300 -
                    // 2300| = 0, under 50, so the button hides.
                    if (abs((scrollY + webView.height) - (webView.contentHeight.toFloat() * webView.scale).roundToInt()) < 50) {
                        hideScrollButton()
                    }
                }
            })
        } else {
            @Suppress("DEPRECATION")
            webView.onScrollChangedCallback = object : ObservableWebView.ScrollChangedListener {
                override fun onWebViewScrolled(l: Int, t: Int, oldl: Int, oldt: Int) {
                    if (abs((t + webView.height) - (webView.contentHeight.toFloat() * webView.scale).roundToInt()) < 50) {
                        hideScrollButton()
                    }
                }
            }
        }
    }

    private fun loadHtml(html: String) {
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        // Every non-null link clicked inside the HTML opens through Navigator instead of this web
        // view; context!! throws if the fragment is no longer attached.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return if (url != null) {
                    Navigator.openWeb(context!!, url)
                    true
                } else {
                    false
                }
            }
        }

        attachScrollListener()
    }

    private fun loadUrl2(url: String) {
        webView.loadUrl(url)
        webView.webViewClient = object : WebViewClient() {
            // The initial page loads in place; any other link is handed to the navigator
            override fun shouldOverrideUrlLoading(view: WebView?, newUrl: String?): Boolean {
                if (newUrl == url) {
                    return false
                } else {
                    if (newUrl != null) {
                        Navigator.openWeb(context!!, newUrl)
                    }

                    return true
                }
            }
        }

        attachScrollListener()
    }

    private fun showAgreeButton() {
        // Alpha is reset to zero before the view becomes visible so the fade starts fully
        // transparent.
        btn_agree.alpha = 0.0f
        btn_agree.visibility = View.VISIBLE
        btn_agree.animate()
                .alpha(1.0f)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is IScrollToBottomWebFragment) {
            listener = context
        } else if (parentFragment is IScrollToBottomWebFragment) {
            listener = parentFragment as IScrollToBottomWebFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_scroll_to_bottom_web, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The URL key wins over the HTML key; with neither present nothing loads and no scroll
        // listener is attached.
        if (arguments?.containsKey("EXTRA_WEB_URL") == true) {
            val url = arguments?.getString("EXTRA_WEB_URL")
            if (url != null) {
                loadUrl2(url)
            }
        } else if (arguments?.containsKey("EXTRA_HTML_STRING") == true) {
            val html = arguments?.getString("EXTRA_HTML_STRING")
            if (html != null) {
                loadHtml(html)
            }
        }

        btn_scroll_to_bottom.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Passing true jumps straight to the bottom of the page, and the resulting scroll
                // event runs the bottom check above.
                webView.pageDown(true)
            }
        })

        btn_agree.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onAgree()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
