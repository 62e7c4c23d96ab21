/*
 * Shows one informational step of the RDN flow, either the start screen or the completion screen,
 * chosen by the stage code passed to newInstance. onCreate reads the stage and two flags from the
 * fragment arguments, and onViewCreated uses them to pick the image, the texts and whether the
 * skip button shows. The buttons log analytics and hand control to the host through
 * RdnNavigationListener: continue calls onNext and skip calls onClose.
 */
package com.dornevo.investor.nui.launch.rdn.step

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.RdnStep
import com.dornevo.investor.nui.base.presenter.CachedViewModelFragment
import com.dornevo.investor.nui.launch.rdn.RdnNavigationListener
import kotlinx.android.synthetic.main.fragment_cutscene.*

class RdnStepFragment : CachedViewModelFragment() {

    private var listener: RdnNavigationListener? = null
    // Starts at the start stage, the same default onCreate uses when the key is absent.
    private var stage: Int = RdnStep.STEP_RDN_START.code
    private var fromSignUp: Boolean = false
    private var needsRdnOpening: Boolean = false

    companion object {
        /**
         * The values go into the fragment arguments so they are restored when the system recreates
         * the fragment.
         */
        fun newInstance(step: RdnStep, fromSignUp: Boolean = false, needsRdnOpening: Boolean = false): RdnStepFragment {
            return RdnStepFragment().apply {
                val bundle = Bundle()
                bundle.putInt("EXTRA_STAGE", step.code)
                bundle.putBoolean("EXTRA_FROM_SIGN_UP", fromSignUp)
                bundle.putBoolean("EXTRA_NEEDS_RDN_OPENING", needsRdnOpening)
                arguments = bundle
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RdnNavigationListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            stage = it.getInt("EXTRA_STAGE", RdnStep.STEP_RDN_START.code)
            fromSignUp = it.getBoolean("EXTRA_FROM_SIGN_UP", false)
            needsRdnOpening = it.getBoolean("EXTRA_NEEDS_RDN_OPENING", false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            = inflater.inflate(R.layout.fragment_cutscene, container, false)

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A stage code that matches neither step leaves the layout's default image and texts.
        if (stage == RdnStep.STEP_RDN_START.code) {
            iv_top.setImageResource(R.drawable.ic_rdn_start)
            tv_title.text = getString(R.string.lbl_rdn_explain_title)
            tv_content.text = getString(R.string.lbl_rdn_explain_content)
            btn_continue.text = getString(R.string.btn_start_rdn)
            // Users coming from sign-up cannot skip the start screen.
            btn_skip.visibility = if (fromSignUp) View.GONE else View.VISIBLE
        } else if (stage == RdnStep.STEP_RDN_COMPLETED.code) {
            // The deposit prompt shows when coming from sign-up or when no RDN opening is needed.
            // Only a non-sign-up user who still needs an opening sees the completed screen with
            // the browse-loans button.
            if (fromSignUp || !needsRdnOpening) {
                iv_top.setImageResource(R.drawable.ic_deposit_sa)
                tv_title.text = getString(R.string.lbl_sa_deposit_title)
                tv_content.text = getString(R.string.lbl_rdn_depositContent)
                btn_continue.text = getString(R.string.btn_continue)
                btn_skip.visibility = View.GONE
            } else {
                iv_top.setImageResource(R.drawable.ic_rdn_completed)
                tv_title.text = getString(R.string.lbl_rdn_completed_title)
                tv_content.text = getString(R.string.lbl_rdn_completed_content)
                btn_continue.text = getString(R.string.btn_browse_loans)
                btn_skip.visibility = View.GONE
            }
        }

        // Both stages call onNext and differ only in the analytics event; other stages log
        // nothing.
        btn_continue.setOnClickListener {
            if (stage == RdnStep.STEP_RDN_START.code) {
                viewModel.logEvent(AnalyticsEvent.SA_RDN_OPEN_SINARMAS_ACCOUNT_STARTED_CLICK)
            } else if (stage == RdnStep.STEP_RDN_COMPLETED.code ) {
                viewModel.logEvent(AnalyticsEvent.SA_RDN_COMPLETE_MESSAGE_BROWSE_CLICK)
            }

            listener?.onNext()
        }

        // Only the start stage logs a skip event; on the completed stage this button is hidden.
        btn_skip.setOnClickListener {
            if (stage == RdnStep.STEP_RDN_START.code) {
                viewModel.logEvent(AnalyticsEvent.SA_RDN_OPEN_SINARMAS_ACCOUNT_LATER_CLICK)
            }
            listener?.onClose()
        }

    }
}
