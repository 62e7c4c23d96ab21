/*
 * Shows an agreement screen where a checkbox gates the continue button, then hands control back to
 * the hosting activity. onAttach stores the host as the listener when it implements either of two
 * navigation interfaces, and onDetach clears it. The continue click logs an event and calls onNext
 * on whichever interface was stored. The view model is used only to log analytics and to read the
 * platform value whose code goes into the continue event. Nothing is loaded here, so onBaseData
 * has nothing to handle.
 */
package com.dornevo.investor.nui.launch.sa.password

import android.content.Context
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.launch.rdn.RdnNavigationListener as IRdnListener
import com.dornevo.investor.nui.launch.sa.SAListener as ISAListener
import com.dornevo.investor.nui.launch.sa.results.FragmentData
import com.dornevo.investor.nui.view.FSTextView

class RdaFragment: ViewModelFragment<FragmentData, RdaViewModelFactory, RdaViewModel>() {

    companion object Factory {
        fun create(): RdaFragment = RdaFragment()
    }

    /**
     * Typed as Any because it may hold either listener interface; the continue handler checks
     * which one it holds before calling onNext.
     */
    private var listener: Any? = null

    override fun getViewModelClass() = RdaViewModel::class.java

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The SA interface is tested first, so a host implementing both interfaces is kept as an
        // SA listener.
        if (context is ISAListener) {
            listener = context
        } else if (context is IRdnListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_rda, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onBaseData(baseData: FragmentData) {
    }

    override fun onResume() {
        super.onResume()
        viewModel.logEvent(AnalyticsEvent.SA_RDA_VIEW)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(ViewIds.iv_top).setImageResource(R.drawable.ic_sat)
        view.findViewById<FSTextView>(ViewIds.tv_top_title).text = getString(R.string.lbl_sa_rda_title)
        view.findViewById<FSTextView>(ViewIds.tv_top_content).text = getString(R.string.lbl_sa_rda_description)
        view.findViewById<FSTextView>(ViewIds.tv_continue).text = getString(R.string.btn_continue)
        // Continue starts disabled and is enabled only while the checkbox is checked.
        view.findViewById<ConstraintLayout>(ViewIds.cl_continue).apply {
            isEnabled = false
        }
        view.findViewById<FSTextView>(ViewIds.tv_sub).text = getString(R.string.lbl_rda_title_in)
        view.findViewById<FSTextView>(ViewIds.tv_desc).text = getString(R.string.lbl_rda_content_in)
        view.findViewById<FSTextView>(ViewIds.tv_agree).apply {
            // Lets long agreement text scroll inside its own view.
            movementMethod = ScrollingMovementMethod()
            text = getString(R.string.lbl_rda_agree_in)
        }

        view.findViewById<AppCompatCheckBox>(ViewIds.cb_agree).setOnCheckedChangeListener { _, isChecked ->
            view.findViewById<ConstraintLayout>(ViewIds.cl_continue).isEnabled = isChecked
        }

        // Tapping the row or the agreement text toggles the checkbox, which fires the
        // checked-change listener above and so updates the continue button as well.
        view.findViewById<ConstraintLayout>(ViewIds.cl_select).setOnClickListener {
            view.findViewById<AppCompatCheckBox>(ViewIds.cb_agree).apply {
                isChecked = !view.findViewById<AppCompatCheckBox>(ViewIds.cb_agree).isChecked
            }
        }

        view.findViewById<FSTextView>(ViewIds.tv_agree).setOnClickListener {
            view.findViewById<AppCompatCheckBox>(ViewIds.cb_agree).apply {
                isChecked = !view.findViewById<AppCompatCheckBox>(ViewIds.cb_agree).isChecked
            }
        }

        // Logs the continue event with the platform code, then advances through the stored
        // listener; when the host implements neither interface, the click only logs.
        view.findViewById<ConstraintLayout>(ViewIds.cl_continue).setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.SA_RDA_CONTINUE_EVENT, Bundle().apply {
                putString(getString(R.string.country_code_platform_code), viewModel.getPlatformInfo().code)
            })
            when (val l = listener) {
                is ISAListener -> {
                    l.onNext()
                }
                is IRdnListener -> {
                    l.onNext()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
