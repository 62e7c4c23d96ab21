/*
 * Shows the NPWP question screen, filling a shared header with an icon, a title and a description,
 * then offering yes and no choices. Each choice logs its own analytics event, sets the taxpayer
 * flag on one lazily built RdnTax, and asks the view model to save it. The view model answers
 * through onBaseData. When a SaveRdnFragmentData arrives, the fragment moves the host on through
 * the navigation listener. That listener is held only between attach and detach.
 */
package com.dornevo.investor.nui.launch.rdn.npwp

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.RdnTax
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.launch.rdn.RdnNavigationListener
import com.dornevo.investor.nui.launch.rdn.result.RdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.SaveRdnFragmentData
import com.dornevo.investor.nui.view.FSTextView

class RdnTaxFragment : ViewModelFragment<RdnFragmentData, RdnTaxViewModelFactory, RdnTaxViewModel>() {

    companion object {
        fun newInstance() = RdnTaxFragment()
    }

    /**
     * Stays null unless the host context implements RdnNavigationListener, in which case onNext
     * calls below are skipped by the safe call.
     */
    private var navigator: RdnNavigationListener? = null

    override fun getViewModelClass() = RdnTaxViewModel::class.java
    /**
     * Built on first use from the repository's user status. After that, the same instance is
     * reused and mutated by both buttons, so a later click overwrites the flag set by an earlier
     * one.
     */
    private val rdnTax: RdnTax by lazy { viewModel.getRdnTax() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RdnNavigationListener) {
            navigator = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so a detached fragment keeps no reference to its former host and a late save
        // result navigates nothing.
        navigator = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_rdn_tax_one, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView is valid here because onCreateView has already returned the inflated layout.
        requireView().findViewById<ImageView>(ViewIds.iv_top).setImageResource(R.drawable.ic_profile)

        requireView().findViewById<FSTextView>(ViewIds.tv_top_title).text =
            getString(R.string.lbl_rdn_npwp_title)

        requireView().findViewById<FSTextView>(ViewIds.tv_top_content).text =
            getString(R.string.lbl_rdn_npwp_description)

        requireView().findViewById<FSTextView>(ViewIds.tv_yes).setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.SA_RDN_TAX_ONE_YES_CLICK)
            rdnTax.rdnTaxpayer = true
            // Both buttons pass true as positiveAction; only the rdnTaxpayer flag differs between
            // them.
            viewModel.saveRdnTax(rdnTax, true)
        }

        requireView().findViewById<FSTextView>(ViewIds.tv_no).setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.SA_RDN_TAX_ONE_NO_CLICK)
            rdnTax.rdnTaxpayer = false
            viewModel.saveRdnTax(rdnTax, true)
        }
    }

    override fun onBaseData(baseData: RdnFragmentData) {
        when (baseData) {
            is SaveRdnFragmentData -> {
                // Every SaveRdnFragmentData leads here.
                navigator?.onNext()
            }
            else -> {}
        }
    }
}
