/*
 * Shows the user's saved address with two choices and moves the flow on once a choice is stored.
 * onAttach keeps the host as the step listener when the host implements it, and onDetach drops
 * that reference. onViewCreated fills the header and address text and wires each choice to the
 * view model's saveSameAddress. The view model's result comes back through onBaseData, where a
 * SaveSAFragmentData result calls the listener's onNext.
 */
package com.dornevo.investor.nui.launch.sa.residential

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dornevo.dornevo.R
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.launch.sa.results.FragmentData
import com.dornevo.investor.nui.launch.sa.results.SaveSAFragmentData
import com.dornevo.investor.nui.launch.sa.SAListener as stepmap
import kotlinx.android.synthetic.main.fragment_my_info_residential_info.*

class ResidentialInfoFragment
        : ViewModelFragment<FragmentData, ResidentialInfoViewModelFactory, ResidentialInfoViewModel>() {

    private var listener: stepmap? = null

    override fun getViewModelClass(): Class<ResidentialInfoViewModel> =
        ResidentialInfoViewModel::class.java

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener leaves it null, so a stored choice then
        // moves the flow nowhere.
        if (context is stepmap) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_my_info_residential_info, container,
            false
        )
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        iv_top.setImageResource(R.drawable.ic_resident)
        tv_top_title.text = getString(R.string.lbl_sa_residential_title)
        tv_top_content.text = getString(R.string.lbl_sa_residential_description)

        tv_my_info_address.text = viewModel.formatAddress(requireContext())

        // The same option sends false and the different option sends true; either way the save
        // ends in a SaveSAFragmentData result, posted on success or error.
        fl_same.setOnClickListener {
            viewModel.saveSameAddress(false)
        }

        fl_different.setOnClickListener {
            viewModel.saveSameAddress(true)
        }
    }

    override fun onBaseData(baseData: FragmentData) {
        when(baseData) {
            is SaveSAFragmentData -> listener?.onNext()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun createInstance(): ResidentialInfoFragment {
            val form = ResidentialInfoFragment()

            return form
        }
    }
}
