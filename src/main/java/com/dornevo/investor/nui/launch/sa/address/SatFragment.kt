/*
 * Runs the risk-type (SAT) step of the onboarding flow: it embeds SatPagerFragment for the choice,
 * keeps the latest choice in satType, and on continue asks SatViewModel to save it. The view model
 * posts an UpdateSATSAFragmentData state whether the save succeeds or fails, and onBaseData turns
 * that state into host.onNext(). Navigation therefore needs the activity to implement SAListener.
 * Without it, host stays null and the screen never advances.
 */
package com.dornevo.investor.nui.launch.sa.address

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentTransaction

import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.profile.InvestorRiskType
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.launch.sa.SAListener
import com.dornevo.investor.nui.launch.sa.results.FragmentData
import com.dornevo.investor.nui.launch.sa.results.UpdateSATSAFragmentData as UpdateSATSAFragmentError
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.setting.sat.SatPagerFragment
import com.dornevo.investor.setting.sat.SatSelectionListener

class SatFragment : ViewModelFragment<FragmentData, SatViewModelFactory, SatViewModel>(),
        SatSelectionListener {

    override fun getViewModelClass(): Class<SatViewModel> {
        return SatViewModel::class.java
    }

    private var host: SAListener? = null
    /**
     * Starts at TYPE_BALANCE, so tapping continue before any selection arrives saves the balanced
     * type.
     */
    private var satType: InvestorRiskType = InvestorRiskType.TYPE_BALANCE

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is kept only when the activity implements SAListener, and every later call goes
        // through host?., so a non-listener activity gets no callbacks at all.
        if (context is SAListener) {
            host = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_sa_sat, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared here so the fragment does not keep a reference to an activity it is no longer
        // attached to.
        host = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.logEvent(AnalyticsEvent.SA_SAT_VIEW)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //inject fragment sat
        var fragmentTransaction: FragmentTransaction? = childFragmentManager.beginTransaction()
        // replace swaps out whatever already sits in container_sat, so a second onViewCreated does
        // not stack another pager on top.
        fragmentTransaction?.replace(R.id.container_sat, SatPagerFragment.newInstance())
        fragmentTransaction?.commit()
        //set view top
        requireView().findViewById<ImageView>(ViewIds.iv_top).setImageResource(R.drawable.ic_sat)
        requireView().findViewById<FSTextView>(ViewIds.tv_top_title).text = getString(R.string.lbl_sa_sat_title)
        requireView().findViewById<FSTextView>(ViewIds.tv_top_content).text = getString(R.string.lbl_sa_sat_description)
        //set button
        requireView().findViewById<FSTextView>(ViewIds.tv_continue).text = getString(R.string.btn_continue)
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_continue).setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.SA_SAT_CONTINUE_CLICK)
            // The host is not advanced here; that happens only when the view model's result
            // reaches onBaseData.
            viewModel.submitSatType(satType)
        }
    }

    override fun onBaseData(state: FragmentData) {
        // The view model posts this same state on success and on error, so the flow moves on
        // either way.
        when (state) {
            is UpdateSATSAFragmentError -> host?.onNext()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): SatFragment {
            return SatFragment()
        }
    }

    override fun onSatSelected(type: InvestorRiskType?) {
        // A null selection is ignored, so the previous satType and the button state both stay as
        // they were.
        if (type != null) {
            // requireView throws when no view exists, so this callback must arrive only between
            // onViewCreated and onDestroyView.
            val continueButton = requireView().findViewById<ViewGroup>(ViewIds.cl_continue)
            // Choosing TYPE_CONSERVATIVE disables continue while still recording the type, and a
            // later pick such as TYPE_BALANCE enables it again; a disabled view does not fire its
            // click listener.
            continueButton.isEnabled = !(type == InvestorRiskType.TYPE_CONSERVATIVE)
            satType = type
        }
    }
}
