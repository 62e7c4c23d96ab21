/*
 * Runs the country step of the emergency-contact address flow: it preselects a country, lets the
 * user change it in a country picker dialog, and saves the choice through RdnEcCountryViewModel.
 * One address model, fetched lazily from the view model, is edited in place by the picker listener
 * and the continue button. Saving clears the address details when the move is to or from "ID". A
 * SaveRdnFragmentData result moves the flow on through the host's RdnNavigationListener, which is
 * held only between onAttach and onDetach.
 */
package com.dornevo.investor.nui.launch.rdn.view

import android.content.Context
import countrypicker.ui.CountryPickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.launch.rdn.RdnNavigationListener
import com.dornevo.investor.nui.launch.rdn.result.RdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.SaveRdnFragmentData
import com.dornevo.investor.util.hideKeyboard
import com.dornevo.investor.util2.InputValidator
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_rdn_ec_country.*

class RdnEcCountryFragment :
    ViewModelFragment<RdnFragmentData, RdnEcCountryViewModelFactory, RdnEcCountryViewModel>() {

    private var navigator: RdnNavigationListener? = null
    // The country code the screen opened with; continue compares against it to detect a change,
    // and both setup branches set the flag to false.
    private var selectedCountry: Pair<String, Boolean>? = null

    // Built on first access in onViewCreated; every later read and edit uses this same instance.
    private val addressModel by lazy {
        viewModel.getAddressModel()
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
                view,
                savedInstanceState
        )
        iv_top.setImageResource(R.drawable.ic_phone)
        tv_top_title.text = getString(R.string.lbl_rdn_emergency_contact_address_title)
        tv_top_content.text = getString(R.string.lbl_rdn_emergency_contact_address_desc)
        tv_continue.text = getString(R.string.btn_continue)

        // One picker is reused for every tap on the field, and it also resolves the initial
        // country from a locale.
        val picker = CountryPickerDialog.newInstance("")

        // Start from the saved country, or the user's own country when none is saved yet
        val country = if (addressModel.countryCode == null) {
            selectedCountry = Pair(viewModel.getUserProfile().code, false)
            picker.getCountryByLocale(context, Locale("", viewModel.getUserProfile().code))
        } else {
            selectedCountry = Pair(addressModel.countryCode ?: "", false)
            picker.getCountryByLocale(context, Locale("", addressModel.countryCode ?: ""))
        }
        // The picker's entry overwrites both fields, so even a stored code alone ends up with the
        // picker's code and display name.
        addressModel.countryCode = country.code
        addressModel.countryName = country.name

        et_country.setText(addressModel.countryName)

        // Each tap hides the keyboard, shows the picker and then sets a fresh listener, replacing
        // the one from the previous tap.
        et_country.setOnClickListener {
            it.hideKeyboard()
            picker.show(
                    childFragmentManager,
                    RdnEcCountryFragment::class.java.simpleName
            )
            // A pick only updates the field and the model; nothing is saved until continue is
            // pressed.
            picker.setListener { name, code, _, _ ->
                picker.searchEditText.hideKeyboard()
                et_country.setText(name)
                addressModel.countryName = name
                addressModel.countryCode = code
                picker.dismiss()
            }
        }

        // Logs the click first, so it is recorded even when validation then stops the save.
        cl_continue.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.SA_RDN_EMERGENCY_CONTACT_COUNTRY_CONTINUE_CLICK)
            it.hideKeyboard()
            if (isCountryValid()) {
                // Example: opened on "SG" and switched to "ID", the codes differ and one is "ID",
                // so area, address and zip are cleared; "SG" to "MY" keeps them.
                if (addressModel.countryCode != selectedCountry?.first) {
                    // Address details depend on the country when it is "ID", so clear them when switching to or from it
                    if (addressModel.countryCode == "ID" || selectedCountry?.first == "ID") {
                        addressModel.address = null
                        addressModel.areaId = null
                        addressModel.areaName = null
                        addressModel.zipCode = null
                    }
                }
                // The save runs even when the country did not change.
                viewModel.saveAddressCountry(addressModel)
            }
        }
    }

    // Returns the starting pair; picks in the dialog do not update it.
    fun getSelectedCountry(): Pair<String, Boolean>? {
        return selectedCountry
    }

    override fun getViewModelClass(): Class<RdnEcCountryViewModel> = RdnEcCountryViewModel::class.java

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? =
            inflater.inflate(
                    R.layout.fragment_rdn_ec_country,
                    container,
                    false
            )

    // Shows the general empty or invalid message on the field and returns false when
    // InputValidator rejects its text.
    private fun isCountryValid(): Boolean {
        var validated = true
        if (!InputValidator.isValid(et_country.text.toString())) {
            validated = false
            et_country.error = getString(R.string.msg_general_empty_invalid)
        }
        return validated
    }

    override fun onBaseData(baseData: RdnFragmentData) {
        // Other RdnFragmentData types are ignored, and nothing happens while no navigator is
        // attached.
        if(baseData is SaveRdnFragmentData) navigator?.onNext()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The navigator is set only when the host implements RdnNavigationListener.
        if (context is RdnNavigationListener) navigator = context
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment holds no reference to the host after detaching.
        navigator = null
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Takes no arguments; the screen's state comes from the view model.
         */
        fun newInstance(): RdnEcCountryFragment =
            RdnEcCountryFragment()
    }
}
