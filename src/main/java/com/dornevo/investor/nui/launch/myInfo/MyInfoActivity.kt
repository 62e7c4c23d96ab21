/*
 * Hosts the MyInfo flow. It reads a type and a no-cancel flag from its launch intent and puts the
 * matching fragment in fl_fragment. When showAuthPage is called, it hides that container and shows
 * a web view that loads the view model's authUrl. Web view callbacks watch for a URL containing
 * viewModel.redirectUrl: a code query parameter goes to viewModel.fetchMyInfo, while an error
 * parameter either cancels the activity or swaps in ErrorFragment. The fetch result comes back as
 * FailureState data through shouldHandleBaseData and onDataReady. The visibility of fl_fragment
 * and webView is the shared state that decides whether a redirect has already been handled.
 */
package com.dornevo.investor.nui.launch.myInfo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dornevo.dornevo.R
import com.dornevo.investor.model.ActionType
import com.dornevo.investor.nui.base.InjectedFragment
import com.dornevo.investor.nui.launch.myInfo.createAccount.CreateAccountFragment
import com.dornevo.investor.nui.launch.myInfo.error.ErrorFragment
import com.dornevo.investor.nui.launch.myInfo.fillManually.FillManuallyFragment
import com.dornevo.investor.nui.launch.myInfo.state.FailureState
import com.dornevo.investor.nui.launch.myInfo.state.GetMyInfoDataFailure
import com.dornevo.investor.nui.launch.myInfo.useMyInfo.UseMyInfoFragment
import kotlinx.android.synthetic.main.activity_my_info.*

class MyInfoActivity : InjectedFragment<FailureState, MyInfoViewModelFactory, MyInfoViewModel>(), MyInfoView {
    override val layoutId = R.layout.activity_my_info

    override val viewModelClass = MyInfoViewModel::class.java

    // Read once, on first access; a missing extra falls back to the code of TYPE_CREATE.
    private val infoTypeExtra by lazy { intent.getIntExtra(EXTRA_TYPE, ActionType.TYPE_CREATE.code) }
    // Defaults to false; only FillManuallyFragment receives it.
    private val noCancelButtonExtra by lazy { intent.getBooleanExtra(EXTRA_NO_CANCEL_BUTTON, false) }

    private val infoType get() = infoTypeExtra
    private val isNoCancelButton get() = noCancelButtonExtra

    // Stores the decoded type on the view model before choosing the fragment, so the view model
    // holds the current type until showErrorFragment overwrites it with TYPE_ERROR. Any type other
    // than the three listed gets ErrorFragment.
    override fun initViews(savedInstanceState: Bundle?) {
        viewModel.infoType = ActionType.fromCode(infoType)
        when (viewModel.infoType) {
            ActionType.TYPE_CREATE -> replaceFragment(R.id.fl_fragment, CreateAccountFragment())
            ActionType.TYPE_MANUAL -> replaceFragment(R.id.fl_fragment, FillManuallyFragment(isNoCancelButton))
            ActionType.TYPE_MY_INFO -> replaceFragment(R.id.fl_fragment, UseMyInfoFragment())
            else -> replaceFragment(R.id.fl_fragment, ErrorFragment())
        }
    }

    // GetMyInfoDataFailure shows the error fragment here, and the return value is left to the base
    // class, so other states pass through unchanged.
    override fun shouldHandleBaseData(baseData: FailureState): Boolean {
        when (baseData) {
            is GetMyInfoDataFailure -> showErrorFragment()
        }

        return super.shouldHandleBaseData(baseData)
    }

    // Finishes with RESULT_OK when the data is a GetMyInfoDataFailure; other FailureState types
    // are ignored here.
    override fun onDataReady(baseData: FailureState) {
        when (baseData) {
            is GetMyInfoDataFailure -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    // Drives pb_progress from web view load progress: for example, 40 shows the bar animated to
    // 40.0, while 100 or more hides it.
    private fun updateProgress(progress: Int) {
        if (progress < 100) {
            pb_progress.visibility = View.VISIBLE
            pb_progress.setProgressAnimated(progress.toDouble())
        } else {
            pb_progress.visibility = View.GONE
        }
    }

    // Swaps ErrorFragment into the container and records TYPE_ERROR on the view model, so its
    // infoType matches what is shown.
    private fun showErrorFragment() {
        replaceFragment(R.id.fl_fragment, ErrorFragment())
        viewModel.infoType = ActionType.TYPE_ERROR
    }

    // Configures webView for the auth page and starts loading url. Cache and history are cleared
    // first so no page or back entry from an earlier load is reused. The same redirect check runs
    // in onPageStarted, onPageFinished and both shouldOverrideUrlLoading overloads. Whichever
    // fires first for the redirect acts, because each match flips fl_fragment to VISIBLE and
    // webView to GONE, and every check requires the opposite.
    private fun loadWebPage(url: String) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.clearCache(true)
        webView.clearHistory()
        // Watches for the redirect back from the auth page and takes over from the web view
        webView.webViewClient = object: WebViewClient() {
            // A match needs the URL to contain redirectUrl and to carry a code or error query
            // parameter. Example: a matching URL ending in ?code=abc shows the container again and
            // calls fetchMyInfo with abc. With ?error=access_denied the activity finishes with
            // RESULT_CANCELED, and any other error value shows ErrorFragment.
            override fun onPageFinished(view: WebView?, url: String?) {
                val uri = Uri.parse(url)
                val authCode = uri.getQueryParameter("code")
                val errorParam = uri.getQueryParameter("error")
                if (url != null && authCode != null && url.contains(viewModel.redirectUrl) && fl_fragment.visibility == View.GONE && webView.visibility == View.VISIBLE) {
                    fl_fragment.visibility = View.VISIBLE
                    webView.visibility = View.GONE
                    viewModel.fetchMyInfo(authCode)
                    return
                } else if (url != null && errorParam != null && url.contains(viewModel.redirectUrl) && fl_fragment.visibility == View.GONE && webView.visibility == View.VISIBLE) {
                    // access_denied ends the activity as cancelled; every other error value keeps
                    // it open on the error fragment.
                    when (errorParam) {
                        "access_denied" -> {
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }
                        else -> showErrorFragment()
                    }
                    // Runs even after finish(), so the web view is hidden in every error case and
                    // later callbacks for the same redirect no longer match.
                    fl_fragment.visibility = View.VISIBLE
                    webView.visibility = View.GONE
                    return
                }
                super.onPageFinished(view, url)
            }

            // Same check as onPageFinished, run as the redirect starts loading so the code can be
            // taken before the page finishes; a match returns without calling super.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                val uri = Uri.parse(url)
                val authCode = uri.getQueryParameter("code")
                val errorParam = uri.getQueryParameter("error")
                if (url != null && authCode != null && url.contains(viewModel.redirectUrl) && fl_fragment.visibility == View.GONE && webView.visibility == View.VISIBLE) {
                    fl_fragment.visibility = View.VISIBLE
                    webView.visibility = View.GONE
                    viewModel.fetchMyInfo(authCode)
                    return
                } else if (url != null && errorParam != null && url.contains(viewModel.redirectUrl) && fl_fragment.visibility == View.GONE && webView.visibility == View.VISIBLE) {
                    when (errorParam) {
                        "access_denied" -> {
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }
                        else -> showErrorFragment()
                    }
                    fl_fragment.visibility = View.VISIBLE
                    webView.visibility = View.GONE
                    return
                }
                super.onPageStarted(view, url, favicon)
            }

            // String overload, called by older WebView versions; the WebResourceRequest overload
            // below serves newer ones. Every path returns super's result, so the load is not
            // blocked here, only hidden.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val uri = Uri.parse(url)
                val authCode = uri.getQueryParameter("code")
                val errorParam = uri.getQueryParameter("error")
                if (url != null && authCode != null && url.contains(viewModel.redirectUrl) && fl_fragment.visibility == View.GONE && webView.visibility == View.VISIBLE) {
                    fl_fragment.visibility = View.VISIBLE
                    webView.visibility = View.GONE
                    viewModel.fetchMyInfo(authCode)
                    return super.shouldOverrideUrlLoading(view, url)
                } else if (url != null && errorParam != null && url.contains(viewModel.redirectUrl) && fl_fragment.visibility == View.GONE && webView.visibility == View.VISIBLE) {
                    when (errorParam) {
                        "access_denied" -> {
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }
                        else -> showErrorFragment()
                    }
                    fl_fragment.visibility = View.VISIBLE
                    webView.visibility = View.GONE
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            // Reads code and error from the request's Uri directly; the redirectUrl substring test
            // runs against its string form.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val authCode = request?.url?.getQueryParameter("code")
                val errorParam = request?.url?.getQueryParameter("error")
                if (request != null && authCode != null && request.url.toString().contains(viewModel.redirectUrl) && fl_fragment.visibility == View.GONE && webView.visibility == View.VISIBLE) {
                    fl_fragment.visibility = View.VISIBLE
                    webView.visibility = View.GONE
                    viewModel.fetchMyInfo(authCode)
                    return super.shouldOverrideUrlLoading(view, request)
                } else if (request != null && errorParam != null && request.url.toString().contains(viewModel.redirectUrl) && fl_fragment.visibility == View.GONE && webView.visibility == View.VISIBLE) {
                    when (errorParam) {
                        "access_denied" -> {
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }
                        else -> showErrorFragment()
                    }
                    fl_fragment.visibility = View.VISIBLE
                    webView.visibility = View.GONE
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
        // Feeds load progress to updateProgress, so the bar tracks the page and hides at 100.
        webView.webChromeClient = object: WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                updateProgress(newProgress)
            }
        }
        // The headers from getAuthHeaders are sent with this initial request.
        webView.loadUrl(url, viewModel.getAuthHeaders())
    }

    // Visibility is switched before loading because the redirect checks only match while
    // fl_fragment is GONE and webView is VISIBLE.
    override fun showAuthPage() {
        fl_fragment.visibility = View.GONE
        webView.visibility = View.VISIBLE
        loadWebPage(viewModel.authUrl)
    }

    // Ends the flow without calling completeSession, unlike onConfirm.
    override fun onCancel() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    // Resets repository state through completeSession before reporting RESULT_OK.
    override fun onConfirm() {
        viewModel.completeSession()
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        private const val EXTRA_TYPE = "EXTRA_TYPE"
        private const val EXTRA_NO_CANCEL_BUTTON = "EXTRA_NO_CANCEL_BUTTON"

        /**
         * Builds the intent whose extras this activity reads: type is an ActionType code decoded
         * in initViews, and noCancelButton is passed on to FillManuallyFragment.
         */
        fun createIntent(context: Context, type: Int, noCancelButton: Boolean): Intent {
            return Intent(context, MyInfoActivity::class.java).apply {
                putExtra(EXTRA_TYPE, type)
                putExtra(EXTRA_NO_CANCEL_BUTTON, noCancelButton)
            }
        }
    }
}
