/*
 * Activity that shows a region-specific document in a WebView, with the screen title and URL
 * chosen from the currency type read through RdaViewModel. initViews picks both values, refreshes
 * the toolbar, then loads the page. Links to any other address are handed to Navigator so they
 * open outside this screen.
 */
package com.dornevo.investor.nui.setting.rda

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dornevo.dornevo.R
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.BaseLoadableScreen
import kotlinx.android.synthetic.main.activity_rda.*

class RdaActivity : BaseLoadableScreen<RdaViewModelFactory, RdaViewModel>() {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, RdaActivity::class.java)
        }
    }

    override fun showHomeAsUp() = true

    // Stays null for Indonesia, so toolbarTitle falls back to an empty string.
    private var screenTitle: String? = null
    override val toolbarTitle: String
        get() = screenTitle ?: ""

    override val viewModelClass = RdaViewModel::class.java

    override val layoutId = R.layout.activity_rda

    override fun initViews(savedInstanceState: Bundle?) {
        // Left null when the type has no document, which skips the whole WebView setup below.
        var fileUri: String? = null

        when (viewModel.getSettingType()) {
            CurrencyType.TYPE_MALAYSIA -> {
                screenTitle = getString(R.string.lbl_sa_rda_title)
                fileUri = getString(R.string.rda_my_file_uri)
            }
            CurrencyType.TYPE_SINGAPORE -> {
                screenTitle = getString(R.string.lbl_sa_rdaSg_title)
                fileUri = getString(R.string.rda_sg_file_uri)
            }
            CurrencyType.TYPE_INDONESIA -> {
                // currently there is no RDA for indonesia
            }
        }

        // Runs after the when block so the toolbar reads the title just chosen.
        updateToolbar()

        fileUri?.run {
            owv_webPage.loadUrl(this)
            owv_webPage.webViewClient = object : WebViewClient() {
                // Any link other than the document itself opens externally
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // Compares against fileUri, the receiver of run, so only the document URL
                    // itself loads inside the WebView.
                    return if (url != this@run) {
                        url?.let {
                            Navigator.openUrl(this@RdaActivity, url)
                        }
                        // Returning true stops the WebView from loading the link itself, even when
                        // url is null.
                        true
                    } else {
                        false
                    }
                }
            }
        }
    }
}
