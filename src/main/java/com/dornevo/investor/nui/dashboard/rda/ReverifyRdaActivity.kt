/*
 * Shows a document in a web fragment and closes with RESULT_OK once a re-agree outcome comes back.
 * initViews places a ScrollToBottomWebFragment for the URL in rda_sg_file_uri. When onAgree is
 * called through ScrollToBottomCallback, it asks the view model to re-agree. The view model's
 * posted data reaches onDataReady, which sets the result and finishes.
 */
package com.dornevo.investor.nui.dashboard.rda

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornevo.dornevo.R
import com.dornevo.investor.scrolltobottom.IScrollToBottomWebFragment as ScrollToBottomCallback
import com.dornevo.investor.scrolltobottom.ScrollToBottomWebFragment
import com.dornevo.investor.nui.base.InjectedFragment
import com.dornevo.investor.nui.dashboard.rda.data.ReAgreeRdaActivityData
import com.dornevo.investor.nui.dashboard.rda.data.ReAgreeRdaData

class ReverifyRdaActivity : InjectedFragment<ReAgreeRdaData, ReverifyRdaViewModelFactory, ReverifyRdaViewModel>(), ScrollToBottomCallback {
    companion object {
        fun createIntent(context: Context?): Intent {
            return Intent(context, ReverifyRdaActivity::class.java)
        }
    }

    override val layoutId: Int
        get() = R.layout.activity_reverify_rda

    override fun showHomeAsUp() = true

    override val toolbarTitle: String
        get() = getString(R.string.lbl_notification_rdaReverification_title)

    override fun initViews(savedInstanceState: Bundle?) {
        val url = getString(R.string.rda_sg_file_uri)
        supportFragmentManager.beginTransaction().apply {
            // replace swaps out any fragment already in container_web instead of stacking a second
            // web view on top of it.
            replace(R.id.container_web, ScrollToBottomWebFragment.Factory.newInstance(url))
        }.commit()
    }

    override val viewModelClass: Class<ReverifyRdaViewModel> = ReverifyRdaViewModel::class.java

    override fun onDataReady(baseData: ReAgreeRdaData) {
        // ReAgreeRdaActivityData is the only shown subclass of the sealed ReAgreeRdaData, so this
        // single branch handles every outcome.
        when (baseData) {
            is ReAgreeRdaActivityData -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * Starts the request. Its outcome arrives later in onDataReady.
     */
    override fun onAgree() {
        viewModel.reAgree()
    }
}
