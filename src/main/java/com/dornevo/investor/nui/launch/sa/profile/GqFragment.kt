/*
 * Runs one sign-up step: it shows a fixed image, title and description, and keeps the continue
 * button disabled until the radio group's checked button is rb_accept. Tapping continue logs an
 * event and asks GqViewModel to save. The result comes back through onBaseData, and an
 * UpdateGQSAFragmentError result moves the flow on through the host's SAListener. The host context
 * is kept in onAttach only if it implements SAListener or SAActivity, and both references are
 * cleared in onDetach, so every use goes through a safe call.
 */
package com.dornevo.investor.nui.launch.sa.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.launch.sa.SAActivity
import com.dornevo.investor.nui.launch.sa.SAListener
import com.dornevo.investor.nui.launch.sa.results.FragmentData
import com.dornevo.investor.nui.launch.sa.results.UpdateGQSAFragmentData as UpdateGQSAFragmentError
import com.dornevo.investor.nui.view.FSTextView

class GqFragment :
    ViewModelFragment<FragmentData, GqViewModelFactory, GqViewModel>() {

    /**
     * Stays null when the host does not implement SAListener, and then results never trigger
     * navigation.
     */
    private var navigator: SAListener? = null
    private var activity: SAActivity? = null

    override fun getViewModelClass(): Class<GqViewModel> =
        GqViewModel::class.java

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SAListener) {
            navigator = context
        }
        if (context is SAActivity) {
            activity = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_gq, container, false)

    override fun onDetach() {
        super.onDetach()
        navigator = null
        activity = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen logs the view event again.
        viewModel.logEvent(AnalyticsEvent.SA_GQ_VIEW)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(ViewIds.iv_top).setImageResource(R.drawable.ic_gq)
        requireView().findViewById<FSTextView>(ViewIds.tv_top_title).text = getString(R.string.lbl_sa_gq_title)
        requireView().findViewById<FSTextView>(ViewIds.tv_top_content).text = getString(R.string.lbl_sa_gq_description)
        requireView().findViewById<FSTextView>(ViewIds.tv_continue).text = getString(R.string.btn_continue)
        // Starts disabled; only the radio group listener below enables it.
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_continue).isEnabled = false
        // Checking any button other than rb_accept disables continue again, so the button is
        // enabled only while accept is selected.
        requireView().findViewById<RadioGroup>(ViewIds.rg_select).setOnCheckedChangeListener { _, checkedId ->
            requireView().findViewById<ConstraintLayout>(ViewIds.cl_continue).isEnabled = checkedId == R.id.rb_accept
        }
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_continue).setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.SA_GQ_CONTINUE_CLICK)
            // No navigation happens here; the step advances only after the view model posts its
            // result to onBaseData.
            viewModel.saveGq()
        }
        // Called after the views are set up; does nothing if the host is not an SAActivity.
        activity?.refreshState()
    }

    /**
     * Only UpdateGQSAFragmentError is handled, and with or without an error it moves on to the
     * next step.
     */
    override fun onBaseData(baseData: FragmentData) {
        // Any other FragmentData subtype falls through the when and is ignored.
        when (baseData) {
            is UpdateGQSAFragmentError -> navigator?.onNext()
        }
    }

    companion object {

        fun newInstance(): GqFragment = GqFragment()
    }
}
