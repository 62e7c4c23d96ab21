/*
 * Hosts a fragment container (fl_fragment) and a WebView, and moves between the passport-expiry
 * step, a form, a web login page and a success screen. It starts with PassExpiryFragment; after
 * that, view model states pick the next step: fetched data runs the passport expiry check and then
 * reverification, and a finished update marks the submission and shows the success fragment.
 * showWebView hides the container and loads a page. The WebView client watches for redirects whose
 * URL starts with viewModel.getAccessToken() and carries a "code" or "error" query parameter, then
 * shows the container again and either fetches MyInfo with the code or handles the error.
 * finishFlow returns RESULT_OK only after a submission on a screen opened from auto allocation.
 */
package com.dornevo.investor.nui.launch.updateMyInfo

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dornevo.dornevo.R
import com.dornevo.investor.model.PersonalInfo as UserModel
import com.dornevo.investor.nui.base.InjectedFragment
import com.dornevo.investor.nui.launch.updateMyInfo.error.ErrorFragment
import com.dornevo.investor.nui.launch.updateMyInfo.i.GetUpdateMyInfoDataFragmentData as GetUpdateMyInfoDataState
import com.dornevo.investor.nui.launch.updateMyInfo.i.UpdateMyInfoDataFragmentData as UpdateMyInfoDataState
import com.dornevo.investor.nui.launch.updateMyInfo.i.UpdateMyInfoState
import com.dornevo.investor.nui.launch.updateMyInfo.success.SuccessFragment
import com.dornevo.investor.nui.launch.updateMyInfo.passExpiry.PassExpiryFragment
import com.dornevo.investor.util2.InputValidator
import kotlinx.android.synthetic.main.activity_update_my_info.*

/**
 * UpdateMyInfoActivity
 *
 */
class UpdateMyInfoActivity : InjectedFragment<UpdateMyInfoState, UpdateMyInfoViewModelFactory, UpdateMyInfoViewModel>() , UpdateMyInfoNavigator{

    companion object {

        /**
         * The boolean goes in the "fromAutoAllocation" extra, which initViews reads back under the
         * same key, so the two keys must stay identical.
         */
        fun newIntent(context: Context?, autoAllocation :Boolean) = Intent(context, UpdateMyInfoActivity::class.java).putExtra("fromAutoAllocation",autoAllocation)
    }

    // fragment object
    private val completionFragment = SuccessFragment()

    // A single instance is created here and reused by every showFormFragment call, so each call
    // replaces fl_fragment with this same fragment object.
    private val formFragment = ErrorFragment()

    // Set once the update has been submitted successfully
    private var hasSubmitted = false

    /**
     * Whether the screen was opened from the auto allocation screen
     */
    private var fromAutoAllocation = false

    // Either state type swaps the form fragment into fl_fragment before the base class's decision
    // is returned, so this swap happens whatever super returns.
    override fun shouldHandleBaseData(baseData: UpdateMyInfoState): Boolean {
        when (baseData) {
            is GetUpdateMyInfoDataState -> showFormFragment()
            is UpdateMyInfoDataState -> showFormFragment()
        }
        return super.shouldHandleBaseData(baseData)
    }

    // Fetched data goes on to the passport check. A finished update records the submission and
    // replaces the form with the success fragment.
    override fun onDataReady(baseData: UpdateMyInfoState) {
        when (baseData) {
            is GetUpdateMyInfoDataState -> checkPassportExpiry()
            is UpdateMyInfoDataState -> {
                // finishFlow reads this flag, so it must be set before the flow is finished for an
                // OK result to be returned.
                hasSubmitted = true
                replaceFragment(R.id.fl_fragment, completionFragment)
            }
        }
    }


    // For example, with hasSubmitted true and fromAutoAllocation false, the screen finishes
    // without calling setResult. Only true for both flags gives RESULT_OK.
    override fun finishFlow() {
            // set result as ok only when the update was submitted and the screen came from auto allocation
            if (hasSubmitted && fromAutoAllocation) {
                setResult(Activity.RESULT_OK)
            }
            finish()
    }

    override val viewModelClass: Class<UpdateMyInfoViewModel> = UpdateMyInfoViewModel::class.java

    // The flag falls back to false when there are no extras. PassExpiryFragment receives the user
    // name and the same flag that finishFlow later checks.
    override fun initViews(savedInstanceState: Bundle?) {

        // get boolean flow who navigated from Auto allocation screen
        fromAutoAllocation = intent.extras?.getBoolean("fromAutoAllocation") ?: false
        // Update Passport expiry
        replaceFragment(R.id.fl_fragment, PassExpiryFragment(viewModel.getUserName(), this.fromAutoAllocation))
    }

    // Receives WebView load progress from the chrome client below. For example, 40 keeps the bar
    // visible and animates it to 40.0, while 100 hides it.
    private fun updateProgress(progress: Int) {


        if (progress < 100) {

            pb_progress.visibility = View.VISIBLE
            pb_progress.setProgressAnimated(progress.toDouble())

        } else {

            pb_progress.visibility = View.GONE
        }
    }

    override val layoutId: Int
        get() = R.layout.activity_update_my_info

    // Hiding fl_fragment and showing webView is what the redirect handlers check for, so this
    // order must come before loading. Otherwise a matching redirect would be ignored.
    override fun showWebView() {

        fl_fragment.visibility = View.GONE
        webView.visibility = View.VISIBLE
        val pageUrl = viewModel.getEmail()
        loadWebPage(pageUrl)

    }

    /**
     * Dismisses the dialog it is attached to
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {

            dialog.dismiss()

        }
    }


    private fun showFormFragment(){

            replaceFragment(R.id.fl_fragment, formFragment)

    }


    // Method to check passport expiry
    private fun checkPassportExpiry() {

            // With no user info there is nothing to check, so the form fragment is shown and no
            // reverification happens.
            val userInfo: UserModel? = viewModel.getUserInfo()
            if (userInfo != null) {
                    // A missing date reads as empty, so the expiry checks below are skipped.
                    val passportExpiredDate = userInfo.details?.pass?.passExpiryDate.orEmpty()

                    // Turns false only when a date is present and fails the one-argument
                    // isDateValid check. An empty date leaves it true.
                    var result = true
                    // Check passport expiry date is filled
                    if (InputValidator.isNotEmpty(passportExpiredDate)) {
                            // Checking passport expiry date is valid or not
                            if (!InputValidator.isDateValid(passportExpiredDate)) {
                                    // The two-argument check with false chooses which message
                                    // appears. If the date fails that check too, the
                                    // "passExpiried" string is shown; otherwise the "passExpiry"
                                    // string is shown.
                                    if (!InputValidator.isDateValid(passportExpiredDate,false)) {
                                            showDialog(getString(R.string.lbl_updateMyInfo_passExpiriedDateError), DismissClickListener)
                                    }
                                    else {
                                            showDialog(getString(R.string.lbl_updateMyInfo_passExpiryDateError), DismissClickListener)
                                    }
                                    result = false
                            }
                    }

                    // Reverify only when no expiry error was shown
                    if (result) {
                            // Runs only when no expiry dialog was shown, so a bad date stops the
                            // flow at the dialog.
                            viewModel.reverifyMyInfo()
                    }
            } else {

                    showFormFragment()
            }
    }

    /**
     * Loads the given page in the WebView and handles
     * the MyInfo redirect carrying a code or an error
     *
     * @param pageUrl
     */
    private fun loadWebPage(pageUrl: String) {

        // JavaScript and DOM storage are enabled, and cache and history are cleared, before every
        // load, so each visit starts without earlier pages.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.clearCache(true)
        webView.clearHistory()

        // The same redirect logic runs in onPageStarted, onPageFinished and both
        // shouldOverrideUrlLoading overloads. Whichever callback matches first swaps the views
        // back, so the visibility condition fails for the others and the code is fetched once.
        webView.webViewClient = object : WebViewClient() {


            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

                // A redirect carrying a code triggers the MyInfo fetch
                val code: String? = Uri.parse(url).getQueryParameter("code")
                val error: String? = Uri.parse(url).getQueryParameter("error")
                // verify my info & error
                if (url != null && code != null && url.startsWith(viewModel.getAccessToken()) && fl_fragment.visibility == View.GONE && webView.visibility == View.VISIBLE) {

                    // For example, a URL starting with the access-token prefix and ending
                    // "?code=abc" shows the container, calls fetchMyInfo("abc") and returns
                    // without calling super.
                    fl_fragment.visibility = View.VISIBLE
                    webView.visibility = View.GONE
                    viewModel.fetchMyInfo(code)
                    return
                 } else if (url != null && error != null && url.startsWith(viewModel.getAccessToken()) && fl_fragment.visibility == View.GONE && webView.visibility == View.VISIBLE) {
                    // "access_denied" finishes with RESULT_CANCELED. Any other error value brings
                    // back the form fragment. In both cases the container is shown and the WebView
                    // hidden afterwards.
                    when (error) {
                        "access_denied" -> {
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }
                        else -> {
                            showFormFragment()
                        }
                    }

                    fl_fragment.visibility = View.VISIBLE
                    webView.visibility = View.GONE
                    return
                }
                // Only pages that match neither redirect case reach the default handling.
                super.onPageStarted(view, url, favicon)

            }

            // Repeats the onPageStarted check for a redirect that was not caught when its page
            // started. After a match there, the hidden WebView makes this check fail.
            override fun onPageFinished(view: WebView?, url: String?) {

                // A redirect carrying a code triggers the MyInfo fetch
                val code: String? = Uri.parse(url).getQueryParameter("code")
                val error: String? = Uri.parse(url).getQueryParameter("error")
                // verify my info & error
                if (url != null && code != null && url.startsWith(viewModel.getAccessToken()) && fl_fragment.visibility == View.GONE && webView.visibility == View.VISIBLE) {

                    fl_fragment.visibility = View.VISIBLE
                    webView.visibility = View.GONE
                    viewModel.fetchMyInfo(code)
                    return

                } else if (url != null && error != null && url.startsWith(viewModel.getAccessToken()) && fl_fragment.visibility == View.GONE && webView.visibility == View.VISIBLE) {
                    when (error) {
                        "access_denied" -> {
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }
                        else -> {
                            showFormFragment()
                        }
                    }

                    fl_fragment.visibility = View.VISIBLE
                    webView.visibility = View.GONE
                    return
                }
                super.onPageFinished(view, url)
            }


            // Both onReceivedError overloads only defer to WebViewClient, so load errors get no
            // handling of their own here.
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
            }


            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
            }

            // Unlike the page callbacks, this overload does not return early after a match. It
            // always returns the default result, so WebView's normal decision on the load still
            // applies.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val code: String? = Uri.parse(url).getQueryParameter("code")
                val error: String? = Uri.parse(url).getQueryParameter("error")
                // verify my info & error
                if (url != null && code != null && url.startsWith(viewModel.getAccessToken())&& fl_fragment.visibility == View.GONE && webView.visibility == View.VISIBLE) {

                    fl_fragment.visibility = View.VISIBLE
                    webView.visibility = View.GONE
                    viewModel.fetchMyInfo(code)

                }

                else if (url != null && error != null && url.startsWith(viewModel.getAccessToken()) && fl_fragment.visibility == View.GONE && webView.visibility == View.VISIBLE) {
                    when (error) {
                        "access_denied" -> {
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }
                        else -> {
                            showFormFragment()
                        }
                    }

                    fl_fragment.visibility = View.VISIBLE
                    webView.visibility = View.GONE

                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            // Reads the query parameters from request.url. The request must be non-null and its
            // URL string must start with the access-token prefix.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {

                val parse: Uri? = request?.url
                val code: String? = parse?.getQueryParameter("code")
                val error: String? = parse?.getQueryParameter("error")
                // verify my info & error
                if (request != null && code!= null && request.url.toString().startsWith(viewModel.getAccessToken())&& fl_fragment.visibility == View.GONE && webView.visibility == View.VISIBLE) {

                    fl_fragment.visibility = View.VISIBLE
                    webView.visibility = View.GONE
                    viewModel.fetchMyInfo(code)

                } else if (request != null && error != null && request.url.toString().startsWith(viewModel.getAccessToken()) && fl_fragment.visibility == View.GONE && webView.visibility == View.VISIBLE) {
                    when (error) {
                                "access_denied" -> {
                                    setResult(Activity.RESULT_CANCELED)
                                    finish()
                                }
                                else -> {
                                    showFormFragment()
                                }
                            }

                    fl_fragment.visibility = View.VISIBLE
                    webView.visibility = View.GONE

                }
                return super.shouldOverrideUrlLoading(view, request)
                }
        }


        webView.webChromeClient = object : WebChromeClient() {


            // Every progress value is passed to updateProgress, which hides the bar once loading
            // reaches 100.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                //switch progressbar visibility based on progress
                updateProgress(newProgress)

            }

        }

        // The view model's auth headers go with the first request as extra HTTP headers.
        webView.loadUrl(pageUrl, viewModel.getAuthHeaders())
        }

}
