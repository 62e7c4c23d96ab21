/*
 * Shows a one-page interstitial for one onboarding step: signed up, ESSA or deposit. The step is
 * passed as an integer code in the fragment arguments by newInstance and read back in onCreate.
 * The step decides the image and texts, the view event logged on resume, and the HallTab code
 * handed to host.onNext when continue is tapped. Only the deposit step shows the skip button,
 * which routes to the crowdfunding tab.
 */
package com.dornevo.investor.nui.launch.sa.cutscene

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.nui.base.presenter.CachedViewModelFragment
import com.dornevo.investor.nui.hall.HallTab
import com.dornevo.investor.nui.launch.sa.SAListener
import com.dornevo.investor.nui.launch.sa.results.OnboardingStep
import com.dornevo.investor.nui.launch.sa.results.OnboardingStep.STEP_DEPOSIT
import com.dornevo.investor.nui.launch.sa.results.OnboardingStep.STEP_ESSA
import com.dornevo.investor.nui.launch.sa.results.OnboardingStep.STEP_SIGNED_UP
import com.dornevo.investor.nui.view.FSButton
import com.dornevo.investor.nui.view.FSTextView

class CutsceneFragment : CachedViewModelFragment() {

    //data
    private var step: Int = OnboardingStep.STEP_SIGNED_UP.code

    private var host: SAListener? = null

    companion object {
        fun newInstance(step: OnboardingStep): CutsceneFragment {
            val bundle = Bundle()
            // Only the step's Int code is stored, under "EXTRA_STEP", and it is compared against
            // OnboardingStep codes everywhere below.
            bundle.putInt("EXTRA_STEP", step.code)
            val cutsceneFragment = CutsceneFragment()
            cutsceneFragment.arguments = bundle
            return cutsceneFragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SAListener) {
            host = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key falls back to the signed-up code, the same value the field starts with
            // when no arguments exist.
            step = it.getInt("EXTRA_STEP", OnboardingStep.STEP_SIGNED_UP.code)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_cutscene, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        host = null
    }

    override fun onResume() {
        super.onResume()
        // A code that matches no known step logs the signed-up view event.
        viewModel.logEvent(
            if (step == STEP_SIGNED_UP.code) AnalyticsEvent.SA_SIGNED_UP_VIEW
            else if (step == STEP_ESSA.code) AnalyticsEvent.SA_ESSA_VIEW
            else if (step == STEP_DEPOSIT.code) AnalyticsEvent.SA_DEPOSIT_VIEW
            else AnalyticsEvent.SA_SIGNED_UP_VIEW
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //text & image
        if(step == STEP_SIGNED_UP.code) {
            requireView().findViewById<AppCompatImageView>(ViewIds.iv_top).setImageResource(R.drawable.ic_signed_up)
            requireView().findViewById<FSTextView>(ViewIds.tv_title).text = getString(R.string.lbl_sa_signed_up_title)
            requireView().findViewById<FSTextView>(ViewIds.tv_content).text = getString(R.string.lbl_sa_signed_up_content)
        }
        else if(step == STEP_ESSA.code) {
            requireView().findViewById<AppCompatImageView>(ViewIds.iv_top).setImageResource(R.drawable.ic_email_sa)
            requireView().findViewById<FSTextView>(ViewIds.tv_title).text = getString(R.string.lbl_sa_essa_title)
            requireView().findViewById<FSTextView>(ViewIds.tv_content).text = getString(R.string.lbl_sa_essa_content)
        }
        else if(step == STEP_DEPOSIT.code) {
            requireView().findViewById<AppCompatImageView>(ViewIds.iv_top).setImageResource(R.drawable.ic_deposit_sa)
            requireView().findViewById<FSTextView>(ViewIds.tv_title).text = getString(R.string.lbl_sa_deposit_title)
            requireView().findViewById<FSTextView>(ViewIds.tv_content).text = getString(R.string.lbl_sa_deposit_content)
            // Only this step reveals the skip button; the other steps leave it at whatever
            // visibility the layout gives it.
            requireView().findViewById<FSButton>(ViewIds.btn_skip).visibility = View.VISIBLE
        }
        //btn
        requireView().findViewById<FSButton>(ViewIds.btn_continue).setOnClickListener {
            // tab stays null for the signed-up step and for unknown codes, so onNext receives
            // session = null in those cases.
            var tab: Int? = null
            var event: AnalyticsEvent? = null
            // For example, deposit sends TAB_FUNDS and ESSA sends TAB_DASHBOARD to the host.
            if(step == STEP_DEPOSIT.code) {
                tab = HallTab.TAB_FUNDS.code
                event = AnalyticsEvent.SA_DEPOSIT_CONTINUE_CLICK
            }
            else if(step == STEP_ESSA.code) {
                tab = HallTab.TAB_DASHBOARD.code
                event = AnalyticsEvent.SA_ESSA_CONTINUE_CLICK
            }
            else if(step == STEP_SIGNED_UP.code) {
                event = AnalyticsEvent.SA_SIGNED_UP_CONTINUE_CLICK
            }
            else {
                // An unknown step logs the deposit continue event but keeps tab null.
                event = AnalyticsEvent.SA_DEPOSIT_CONTINUE_CLICK
            }
            viewModel.logEvent(event)
            // Without an SAListener activity, host is null and tapping continue only logs the
            // event.
            host?.onNext(session = tab)
        }
        //skip btn
        requireView().findViewById<FSButton>(ViewIds.btn_skip).setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.SA_DEPOSIT_LATER_CLICK)
            // Skipping the deposit step sends the user to the crowdfunding tab instead of funds.
            host?.onNext(session = HallTab.TAB_CROWDFUNDING.code)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
