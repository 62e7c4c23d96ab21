/*
 * Final screen of the AI declaration flow: it inflates a completion layout, logs a view event on
 * every start, and on the done button logs a click and asks the host activity to close the screen.
 * The host is reached through listener, set on attach and cleared on detach.
 */
package com.dornevo.investor.nui.hall.aiDeclareProgress.complete

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.nui.base.presenter.CachedViewModelFragment
import com.dornevo.investor.nui.hall.aiDeclareProgress.AIDeclareProgressView
import com.dornevo.investor.nui.view.FSButton

class AiCompleteFragment : CachedViewModelFragment() {

    /**
     * Stays null if the host does not implement AIDeclareProgressView; the done button then only
     * logs.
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
        return inflater.inflate(R.layout.fragment_ai_complete, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to the foreground, so one instance can log this event more than
        // once.
        viewModel.logEvent(AnalyticsEvent.AI_RECIEVED_DECLARATION_VIEW)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<FSButton>(ViewIds.btn_done).setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.AI_RECIEVED_DECLARATION_GOTIT_CLICK)
            listener?.closeScreen()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
