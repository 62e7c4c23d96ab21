/*
 * Shows the step where the user says whether their residential address is the same as their
 * identity address, and moves the flow on once that choice is saved. Each of the two buttons logs
 * its own analytics event and sets rdnResSameIdentity on one lazily built RdnResidentialInfo. It
 * then asks the view model to save that object with signUpAfterSubmit set to true. The save result
 * comes back through onBaseData, which calls the host's RdnNavigationListener. That listener is
 * held only between onAttach and onDetach.
 */
package com.dornevo.investor.nui.launch.rdn.address2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.launch.rdn.RdnNavigationListener
import com.dornevo.investor.nui.launch.rdn.result.RdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.SaveRdnFragmentData
import com.dornevo.investor.nui.view.FSTextView

class ResidentialAddressFragment : ViewModelFragment<RdnFragmentData, ResidentialAddressViewModelFactory, ResidentialAddressViewModel>() {

    companion object {
        fun newInstance(): ResidentialAddressFragment {
            return ResidentialAddressFragment()
        }
    }

    private var listener: RdnNavigationListener? = null

    /**
     * Built from the user status on first access, which is the first button click. The same object
     * is then reused by both buttons, so a later click overwrites the flag on it before saving
     * again.
     */
    private val rdnResidentialInfo by lazy {
        viewModel.buildResidentialInfo()
    }

    override fun getViewModelClass() = ResidentialAddressViewModel::class.java

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host that implements RdnNavigationListener gets navigation callbacks; otherwise
        // listener stays null and onBaseData never advances the flow.
        if (context is RdnNavigationListener) {
            this.listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_rdn_residential_address_one, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach so the fragment no longer references the host once it leaves it.
        this.listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(ViewIds.iv_top).setImageResource(R.drawable.ic_resident)

        requireView().findViewById<FSTextView>(ViewIds.tv_top_title).text = getString(R.string.lbl_rdn_residential_address_title)
        requireView().findViewById<FSTextView>(ViewIds.tv_top_content).text = getString(R.string.lbl_rdn_residential_address_desc)

        with(requireView().findViewById<FSTextView>(ViewIds.tv_same)) {
            this.setOnClickListener {
                viewModel.logEvent(AnalyticsEvent.SA_RDN_RESIDENTIAL_ONE_SAME_CLICK)
                rdnResidentialInfo.rdnResSameIdentity = true
                viewModel.saveResidentialInfo(rdnResidentialInfo, true)
            }
        }

        with(requireView().findViewById<FSTextView>(ViewIds.tv_different)) {
            this.setOnClickListener {
                viewModel.logEvent(AnalyticsEvent.SA_RDN_RESIDENTIAL_ONE_DIFFERENT_CLICK)
                rdnResidentialInfo.rdnResSameIdentity = false
                viewModel.saveResidentialInfo(rdnResidentialInfo, true)
            }
        }
    }

    /**
     * Only a SaveRdnFragmentData, which is what saveResidentialInfo posts, moves the flow to the
     * next step; other RdnFragmentData types are ignored here.
     */
    override fun onBaseData(baseData: RdnFragmentData) {
        if (baseData is SaveRdnFragmentData) {
            this.listener?.onNext()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
