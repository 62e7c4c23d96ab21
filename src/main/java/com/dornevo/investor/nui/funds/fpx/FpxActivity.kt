/*
 * Runs an FPX deposit in a WebView and reports the outcome to the caller. On creation, given a
 * positive amount and a bank code, the view model starts a transaction and fetches deposit
 * history, and onDataReady loads the returned redirect URL and stores the history count. When the
 * WebView starts a URL containing the callback keyword, or back is pressed, the WebView is hidden
 * and a ResultFragment is shown, whose ResultListener callbacks set a code under EXTRA_RESULT and
 * finish.
 */
package com.dornevo.investor.nui.funds.fpx

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dornevo.dornevo.R
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.funds.fpx.activitydata.FpxActivityData
import com.dornevo.investor.nui.funds.fpx.activitydata.DepositHistoryCountActivityData
import com.dornevo.investor.nui.funds.fpx.activitydata.StartTransactionActivityData
import com.dornevo.investor.nui.funds.fpx.result.ResultFragment
import com.dornevo.investor.nui.funds.fpx.result.ResultListener
import kotlinx.android.synthetic.main.activity_fpx.*

class FpxActivity : BaseActivity<FpxActivityData, FpxViewModelFactory, FpxViewModel>(),
  ResultListener {
  companion object {
    val resultCancelled = 0
    val resultSuccess = 1
    private val resultFailed = 2
    private val resultPending = 3

    val extraResult = "EXTRA_RESULT"

    /**
     * Keys written here must match the ones the lazy properties read; a caller passing an amount
     * of 0 gets no transaction started.
     */
    fun createIntent(
      context: Context,
      bankCode: String,
      amount: Double,
      isFirstDeposit: Boolean
    ): Intent {
      val intent = Intent(context, FpxActivity::class.java)
      intent.putExtra("extra_amount", amount)
      intent.putExtra("extra_bank_code", bankCode)
      intent.putExtra("extra_is_first_deposit", isFirstDeposit)
      return intent
    }
  }

  override val layoutId = R.layout.activity_fpx

  private val amount by lazy { intent.getDoubleExtra("extra_amount", 0.0) }
  private val bankCode by lazy { intent.getStringExtra("extra_bank_code") }
  // A missing flag counts as a first deposit.
  private val isFirstDeposit by lazy { intent.getBooleanExtra("extra_is_first_deposit", true) }

  // Holds the deposit history count, not a URL; stays 0 until DepositHistoryCountActivityData
  // arrives, and is passed to ResultFragment as is.
  private var redirectUrl = 0

  override val toolbarTitle: String get() {
    return title.toString()
  }

  override val viewModelClass: Class<FpxViewModel> = FpxViewModel::class.java

  override fun initViews(savedInstanceState: Bundle?) {}

  private fun loadPaymentUrl(url: String) {
    webView.settings.javaScriptEnabled = true
    webView.settings.domStorageEnabled = true
    // Cache and history are cleared before loading, so pages from a prior session are neither
    // served nor kept in history.
    webView.clearCache(true)
    webView.clearHistory()
    webView.webViewClient = object : WebViewClient() {
      override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?
      ) {
        // Reaching the callback URL means the payment flow is over
        if (url != null && url.contains("AndroidTransactionCallBackUrl")) {
          // The same literal is sent as redirectKeyword in onCreate, so both must change together.
          showResultFragment()
        } else {
          super.onPageStarted(view, url, favicon)
        }
      }
    }
    webView.webChromeClient = object : WebChromeClient() {
      override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        updateProgress(newProgress)
      }
    }
    webView.loadUrl(url)
  }

  private fun updateProgress(progress: Int) {
    // Example: 40 shows the bar animated to 40; 100 hides it.
    if (progress < 100) {
      pb_progress.visibility = View.VISIBLE
      pb_progress.setProgressAnimated(progress.toDouble())
    } else {
      pb_progress.visibility = View.GONE
    }
  }

  private fun showResultFragment() {
    webView.visibility = View.GONE
    fl_fragment.visibility = View.VISIBLE

    // Each call adds a new fragment; onBackPressed calls this only while the container is hidden.
    val resultFragment = ResultFragment.newInstance(redirectUrl)
    supportFragmentManager.beginTransaction().apply {
      add(R.id.fl_fragment, resultFragment, ResultFragment::class.java.simpleName)
      commitAllowingStateLoss()
    }
  }

  override fun onDataReady(baseData: FpxActivityData) {
    when (baseData) {
      is StartTransactionActivityData -> baseData.redirectUrl?.let {
        loadPaymentUrl(it)
      }
      is DepositHistoryCountActivityData -> baseData.count?.let {
        redirectUrl = it
      }
    }
  }

  // Back leaves the payment page for the result screen instead of closing the activity
  override fun onBackPressed() {
    // Once the result is showing, back does nothing, since super is never called.
    if (fl_fragment.visibility != View.VISIBLE) {
      showResultFragment()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    title = getString(R.string.lbl_deposit_via_fpx)
    updateToolbar()

    // Example: an amount of 0.0 or an empty bank code skips both requests, leaving no page loaded.
    if (amount > 0.0 && !bankCode.isNullOrEmpty()) {
      viewModel.startFpxTransaction(amount, bankCode ?: "", isFirstDeposit, "AndroidTransactionCallBackUrl")
      viewModel.fetchDepositHistory()
    }
  }

  // Each ResultListener callback below closes with RESULT_OK; only the resultFailed, resultPending
  // or resultSuccess extra tells the caller which path was taken.
  override fun onRetryClicked() {
    val intent = Intent()
    intent.putExtra(extraResult, resultFailed)
    setResult(Activity.RESULT_OK, intent)
    finish()
  }

  override fun onDashboardClicked() {
    val intent = Intent()
    intent.putExtra(extraResult, resultPending)
    setResult(Activity.RESULT_OK, intent)
    finish()
  }

  // Reports resultPending, the same code as onDashboardClicked.
  override fun onDepositHistoryEmpty() {
    val intent = Intent()
    intent.putExtra(extraResult, resultPending)
    setResult(Activity.RESULT_OK, intent)
    finish()
  }

  override fun onBrowseLoansClicked() {
    val intent = Intent()
    intent.putExtra(extraResult, resultSuccess)
    setResult(Activity.RESULT_OK, intent)
    finish()
  }
}
