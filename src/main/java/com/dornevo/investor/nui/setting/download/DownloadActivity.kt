/*
 * Downloads a file from a URL given in the launch intent, opens it as a PDF and then closes
 * itself. initViews reads the name, suffix, URL and an optional loan bundle, then starts the view
 * model download into an external file. Results come back through onDataReady and errors through
 * shouldHandleBaseData. The loan bundle only decides whether analytics are logged: with it,
 * success logs a factsheet event carrying its entries, and a missing file is reported as an error.
 */
package com.dornevo.investor.nui.setting.download

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle

import androidx.core.content.FileProvider

import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.ResultType
import com.dornevo.investor.model.error.ResultException as BasicError
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.setting.download.result.DataDownloadActivityData
import com.dornevo.investor.nui.setting.download.result.DownloadError
import com.dornevo.investor.util2.AppUtils

import java.io.File

class DownloadActivity : BaseActivity<DownloadError, DownloadViewModelFactory, DownloadViewModel>() {

    override val layoutId get() = R.layout.activity_download

    override val toolbarTitle get() = "Downloading"

    override val viewModelClass get() = DownloadViewModel::class.java

    override fun showHomeAsUp() = true

    lateinit var name: String

    lateinit var url: String

    lateinit var suffix: String

    private var loanBundle: Bundle? = null
    override fun initViews(savedInstanceState: Bundle?) {
        // Missing extras become empty strings, so the lateinit fields are always set before
        // startDownload reads them.
        name = intent.getStringExtra("EXTRA_NAME") ?: ""
        suffix = intent.getStringExtra("EXTRA_SUFFIX") ?: ""
        url = intent.getStringExtra("EXTRA_URL") ?: ""
        loanBundle = intent.getParcelableExtra("LOAN_BUNDLE")
        startDownload()
    }

    fun startDownload() {
        var file = AppUtils.createExternalFile(this, name, suffix)
        viewModel.download2(url, file)

    }

    private fun reportError(activityData: DownloadError) {
        // A ResultException is turned into text by getErrorMessage; any other error uses its
        // message, or an empty string when it has none.
        var message = activityData.error.let {
            if (it is BasicError) {
                getErrorMessage(it)
            } else {
                it?.message ?: ""
            }
        }
        viewModel.logEvent(
            AnalyticsEvent.CROWDFUNDING_VIEW_FACTSHEET_EVENT,
            Bundle().apply {
                putString(getString(R.string.country_code_platform_code), viewModel.getCountryCode())
                putString(getString(R.string.backend_status), ResultType.TYPE_ERROR.value)
                putString(getString(R.string.backend_error_message), message)
            })
        // Every error path closes the screen after the failure event is logged.
        finish()
    }

    override fun shouldHandleBaseData(baseData: DownloadError): Boolean {
        reportError(baseData)
        return false
    }

    override fun onDataReady(baseData: DownloadError) {
        when (baseData) {
            is DataDownloadActivityData -> {
                baseData.file?.let {
                    openPdf(it)
                    loanBundle?.let { bundle ->
                        viewModel.logEvent(
                            AnalyticsEvent.CROWDFUNDING_VIEW_FACTSHEET_EVENT,
                            Bundle().apply {
                                putString(getString(R.string.country_code_platform_code), viewModel.getCountryCode())
                                putString(getString(R.string.backend_status), ResultType.TYPE_SUCCESS.value)
                                putAll(bundle)
                            })
                    }

                } ?: run {
                    loanBundle?.let {
                        reportError(baseData)
                    }
                }
            }
        }
    }

    private fun openPdf(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        // FileProvider yields a content URI for the file; the authority must match a provider
        // declared in the manifest.
        val fileUri = FileProvider.getUriForFile(
            this@DownloadActivity,
            "com.dornevo.dornevo.provider",
            file
        )
        intent.setDataAndType(fileUri, "application/pdf")
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        // The read grant lets the chosen viewer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivity(Intent.createChooser(intent, ""))
        } catch (e: ActivityNotFoundException) {
            showToast("No app could open pdf, please install one")
        }
        // The activity finishes whether or not a viewer was found.
        finish()
    }
}
