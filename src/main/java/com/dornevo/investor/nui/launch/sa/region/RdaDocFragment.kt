/*
 * Shows a region-specific agreement document in a child web fragment and saves the agreement once
 * the user agrees there. The platform value picks the title, the description and the document URI.
 * onAgree, the scroll-to-bottom callback, calls submitRda, and the result comes back as
 * SaveSAFragmentData. isCustomHandled logs an error-status event for any SaveSAFragmentData it
 * receives. onBaseData logs a success-status event and calls the SA listener's onNext.
 */
package com.dornevo.investor.nui.launch.sa.region

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.scrolltobottom.IScrollToBottomWebFragment as ScrollToBottomCallback
import com.dornevo.investor.scrolltobottom.ScrollToBottomWebFragment
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.ResultType
import com.dornevo.investor.model.error.ResultException as BasicError
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.launch.sa.SAListener as ISAListener
import com.dornevo.investor.nui.launch.sa.results.FragmentData
import com.dornevo.investor.nui.launch.sa.results.SaveSAFragmentData
import com.dornevo.investor.nui.view.FSTextView

class RdaDocFragment: ViewModelFragment<FragmentData, RdaDocViewModelFactory, RdaDocViewModel>(), ScrollToBottomCallback {

    companion object Factory {
        fun create(): RdaDocFragment = RdaDocFragment()
    }

    /**
     * Set only when the host activity implements the SA listener; otherwise a successful save is
     * logged but does not navigate.
     */
    private var listener: ISAListener? = null

    override fun getViewModelClass() = RdaDocViewModel::class.java

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ISAListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_rda_v2, container, false)
    }

    /**
     * Reached through the scroll-to-bottom callback interface; it starts the save, whose result
     * returns as SaveSAFragmentData.
     */
    override fun onAgree() {
        viewModel.submitRda()
    }

    override fun isCustomHandled(baseData: FragmentData): Boolean {
        if (baseData is SaveSAFragmentData) {
            // A ResultException is turned into text by the host activity, which must be a
            // BaseActivity or the cast throws; other errors use their message, or an empty string
            // when there is no error or no message.
            val error = if (baseData.error is BasicError) {
                (activity as BaseActivity<*, *, *>).getErrorMessage(baseData.error as BasicError)
            } else {
                baseData.error?.message ?: ""
            }
            viewModel.logEvent(AnalyticsEvent.SA_RDA_CONTINUE_EVENT, Bundle().apply {
                putString(getString(R.string.country_code_platform_code), viewModel.getPlatformInfo().code)
                putString(getString(R.string.backend_status), ResultType.TYPE_ERROR.value)
                putString(getString(R.string.backend_error_message), error)
            })
        }
        // Logging does not claim the data; the base class still decides whether it counts as
        // handled.
        return super.isCustomHandled(baseData)
    }

    override fun onBaseData(baseData: FragmentData) {
        if (baseData is SaveSAFragmentData) {
            viewModel.logEvent(AnalyticsEvent.SA_RDA_CONTINUE_EVENT, Bundle().apply {
                putString(getString(R.string.country_code_platform_code), viewModel.getPlatformInfo().code)
                putString(getString(R.string.backend_status), ResultType.TYPE_SUCCESS.value)
            })
            // Any SaveSAFragmentData that reaches this point is treated as success and moves the
            // flow forward.
            listener?.onNext()
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.logEvent(AnalyticsEvent.SA_RDA_VIEW)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(ViewIds.iv_top).setImageResource(R.drawable.ic_doc)
        // Malaysia and Singapore each get their own texts and document URI; any other platform
        // keeps the layout's texts and passes an empty URI.
        val fileUrl = when(viewModel.getPlatformInfo()) {
            CurrencyType.TYPE_MALAYSIA -> {
                view.findViewById<FSTextView>(ViewIds.tv_top_title).text = getString(R.string.lbl_sa_rda_title)
                view.findViewById<FSTextView>(ViewIds.tv_top_content).text = getString(R.string.lbl_sa_rda_description)
                getString(R.string.rda_my_file_uri)
            }
            CurrencyType.TYPE_SINGAPORE -> {
                view.findViewById<FSTextView>(ViewIds.tv_top_title).text = getString(R.string.lbl_sa_rdaSg_title)
                view.findViewById<FSTextView>(ViewIds.tv_top_content).text = getString(R.string.lbl_sa_rdaSg_description)
                getString(R.string.rda_sg_file_uri)
            }
            else -> ""
        }

        // replace rather than add, so recreating the view leaves one new web fragment in
        // container_web instead of stacking them.
        childFragmentManager.beginTransaction().replace(R.id.container_web, ScrollToBottomWebFragment.newInstance(fileUrl)).commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
