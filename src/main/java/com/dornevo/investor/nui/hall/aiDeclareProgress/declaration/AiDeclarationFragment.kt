/*
 * Opt-in step of the AI declaration flow: it fills the title and description from string
 * resources, logs a view event on every start, and offers two tappable panels. Each panel logs its
 * own analytics event and then reports the choice to the host activity, the first as onOptOut and
 * the second as onOptIn. The host is reached through listener, captured on attach and cleared on
 * detach.
 */
package com.dornevo.investor.nui.hall.aiDeclareProgress.declaration

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.nui.base.presenter.CachedViewModelFragment
import com.dornevo.investor.nui.hall.aiDeclareProgress.AIDeclareProgressView
import com.dornevo.investor.nui.view.FSTextView

class AiDeclarationFragment : CachedViewModelFragment() {

    companion object {

        /**
         * Takes no arguments, so the fragment needs no Bundle and the system can recreate it with
         * the same no-argument constructor.
         */
        fun newInstance(): AiDeclarationFragment {
            return AiDeclarationFragment()
        }
    }

    /**
     * Null when the host is not an AIDeclareProgressView; taps then log but report no choice.
     */
    private var listener: AIDeclareProgressView?= null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is AIDeclareProgressView){
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ai_declaration, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onStart() {
        super.onStart()
        viewModel.logEvent(AnalyticsEvent.AI_OPT_IN_DECLARATION_VIEW)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<FSTextView>(ViewIds.tv_top_title).apply {
            text = getString(R.string.lbl_aiDeclaration_title)
        }

        view.findViewById<FSTextView>(ViewIds.tv_top_content).apply {
            text = getString(R.string.lbl_aiDeclaration_description)
        }

        // Logging comes before the host call, so the click is recorded even when listener is null.
        view.findViewById<FrameLayout>(ViewIds.fl_content_one).setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.AI_OPT_IN_EXCEEDS_AMOUNT_CLICK)
            listener?.onOptOut()
        }

        view.findViewById<FrameLayout>(ViewIds.fl_content_two).setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.AI_OPT_IN_PERSONAL_ASSETS_FINANCIAL_ASSETS_EXCEEDS_AMOUNT_CLICK)
            listener?.onOptIn()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
