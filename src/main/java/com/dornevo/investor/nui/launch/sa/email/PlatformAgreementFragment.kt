/*
 * Shows a platform agreement screen and records the user's acceptance. Once the view exists, the
 * view model loads the agreement HTML. The HTML is shown in a child ScrollToBottomWebFragment, and
 * onAgree from that callback asks the view model to save. Both outcomes return as FragmentData.
 * GetPlatformAgreementFragmentData puts the page on screen. SaveSAFragmentData logs a continue
 * analytics event and moves the host on through SAListener.onNext. isCustomHandled logs a save
 * result with an error status and message before deferring to the base class.
 */
package com.dornevo.investor.nui.launch.sa.email

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.ResultType
import com.dornevo.investor.model.error.ResultException as BasicError
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.launch.sa.SAListener
import com.dornevo.investor.nui.launch.sa.results.FragmentData
import com.dornevo.investor.nui.launch.sa.results.GetPlatformAgreementFragmentData
import com.dornevo.investor.nui.launch.sa.results.SaveSAFragmentData
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.scrolltobottom.IScrollToBottomWebFragment as ScrollToBottomCallback
import com.dornevo.investor.scrolltobottom.ScrollToBottomWebFragment

class PlatformAgreementFragment : ViewModelFragment<FragmentData, PlatformAgreementViewModelFactory,
        PlatformAgreementViewModel>(), ScrollToBottomCallback {

    companion object {
        fun newInstance() = PlatformAgreementFragment()
    }

    /**
     * This is set only when the host context implements SAListener; otherwise it stays null and
     * onNext is silently skipped.
     */
    private var listener: SAListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? SAListener)?.run {
            listener = this
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach so the fragment holds no reference to an activity it is no longer
        // attached to.
        listener = null
    }

    override fun getViewModelClass() = PlatformAgreementViewModel::class.java

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_rda_v2, container, false)

    override fun onResume() {
        super.onResume()
        // This is logged on every resume, so coming back to this screen logs another view event.
        viewModel.logEvent(AnalyticsEvent.SA_RDA_VIEW)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(ViewIds.iv_top).setImageResource(R.drawable.ic_doc)
        requireView().findViewById<FSTextView>(ViewIds.tv_top_title).text = getString(R.string.lbl_sa_pa_title)
        requireView().findViewById<FSTextView>(ViewIds.tv_top_content).text =
            getString(R.string.lbl_sa_pa_description)
        // The load runs each time a view is created, so a recreated view fetches the agreement
        // again.
        viewModel.loadPlatformAgreement()
    }

    private fun showWebPage(html: String) {
        childFragmentManager.beginTransaction().run {
            // replace rather than add keeps a single web fragment in container_web, even if HTML
            // arrives more than once.
            replace(R.id.container_web, ScrollToBottomWebFragment.newInstance(html = html))
            commit()
        }
    }

    /**
     * This is part of the ScrollToBottomCallback contract. Saving leads to a SaveSAFragmentData
     * result that is handled in isCustomHandled and onBaseData.
     */
    override fun onAgree() {
        viewModel.savePlatformAgreement()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun isCustomHandled(baseData: FragmentData): Boolean {
        if (baseData is SaveSAFragmentData) {
            // A BasicError takes its text from the hosting BaseActivity. Any other throwable uses
            // its own message. A null error or null message gives an empty string.
            val errorMessage = baseData.error?.let { throwable ->
                if (throwable is BasicError) {
                    (activity as BaseActivity<*, *, *>).getErrorMessage(throwable)
                } else {
                    throwable.message ?: ""
                }
            } ?: ""
            // The keys come from string resources. The status is always TYPE_ERROR on this path,
            // paired with the platform code and the message built above.
            viewModel.logEvent(AnalyticsEvent.SA_PLATFORM_CONTINUE_EVENT, Bundle().apply {
                this.putString(
                    getString(R.string.country_code_platform_code),
                    viewModel.getPlatformInfo().code
                )
                this.putString(
                    getString(R.string.backend_status),
                    ResultType.TYPE_ERROR.value
                )
                this.putString(getString(R.string.backend_error_message), errorMessage)
            })
        }
        // The base result is returned unchanged, so the logging above does not alter how the data
        // is handled afterwards.
        return super.isCustomHandled(baseData)
    }

    override fun onBaseData(baseData: FragmentData) {
        when (baseData) {
            is GetPlatformAgreementFragmentData -> {
                // A null HTML value, as on the error result posted by the view model, leaves the
                // web container empty.
                baseData.platformAgreementHtml?.let {
                    showWebPage(it)
                }
            }
            is SaveSAFragmentData -> {
                viewModel.logEvent(AnalyticsEvent.SA_PLATFORM_CONTINUE_EVENT, Bundle().apply {
                    this.putString(
                        getString(R.string.country_code_platform_code),
                        viewModel.getPlatformInfo().code
                    )
                    this.putString(
                        getString(R.string.backend_status),
                        ResultType.TYPE_SUCCESS.value
                    )
                })
                // A successful save advances the flow only if the host registered as SAListener in
                // onAttach.
                listener?.onNext()
            }
        }
    }
}
