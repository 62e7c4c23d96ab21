/*
 * Lets the user pick the company's country. When none is stored, onViewCreated preselects the
 * country of the user's configured code and records the code the screen started with. It then
 * wires a picker dialog that writes the chosen name and code into companyAddress. On continue,
 * after a non-empty check, it clears the detailed address fields when the country moves into or
 * out of Indonesia, then saves through CompanyAddressViewModel; the SaveRdnFragmentData reply
 * triggers onNext in onBaseData.
 */
package com.dornevo.investor.nui.launch.rdn.company

import android.content.Context
import countrypicker.ui.CountryPickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.util2.InputValidator
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.RdnCompanyAddress
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.launch.rdn.RdnNavigationListener
import com.dornevo.investor.nui.launch.rdn.result.RdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.SaveRdnFragmentData
import com.dornevo.investor.util.hideKeyboard
import kotlinx.android.synthetic.main.fragment_rdn_company_country.*
import java.util.Locale

class CompanyCountryFragment :
    ViewModelFragment<RdnFragmentData, CompanyViewModelFactory, CompanyAddressViewModel>() {

    /**
     * Built lazily from the view model; the picker listener and the continue handler both change
     * this object.
     */
    private val companyAddress: RdnCompanyAddress by lazy {
        viewModel.createRdnCompanyAddress()
    }
    private var callback: RdnNavigationListener? = null
    /**
     * Holds the country code the screen was opened with. On continue it is
     * compared with the chosen code to see whether the country changed.
     */
    private var countryCode = ""

    override fun getViewModelClass() = CompanyAddressViewModel::class.java

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RdnNavigationListener) {
            callback = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_rdn_company_country, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        iv_top.setImageResource(R.drawable.ic_business)
        tv_top_title.text = getString(R.string.lbl_rdn_company_address_title)
        tv_top_content.text = getString(R.string.lbl_rdn_company_address_desc)
        tv_continue.text = getString(R.string.btn_continue)

        // One dialog serves every click on this view; its listener is registered again on each
        // click.
        val picker = CountryPickerDialog.newInstance("")

        // No country chosen yet: preselect the one of the user's configured market
        if (companyAddress.countryName == null) {
            // A Locale with an empty language and the configured code as its region lets the
            // picker look up that country.
            picker.getCountryByLocale(context, Locale("", viewModel.getConfig().code)).apply country@{
                companyAddress.apply {
                    countryName = this@country.name
                    countryCode = this@country.code
                    // The labelled this is needed here, because inside companyAddress.apply a bare
                    // countryCode means the address's own property.
                    this@CompanyCountryFragment.countryCode = this@country.code
                }
            }
        }

        // Read after the preselection, so it holds the code in place when the screen opened and
        // later picks don't change it; a null code becomes "".
        countryCode = companyAddress.countryCode ?: ""
        et_country.setText(companyAddress.countryName)
        et_country.setOnClickListener {
            picker.show(childFragmentManager, CompanyCountryFragment::class.java.simpleName)
            // dialCode and flag are unused; the dialog is dismissed before the choice is stored
            // and shown.
            picker.setListener { name, code, dialCode, flag ->
                picker.searchEditText.hideKeyboard()
                picker.dismiss()

                companyAddress.countryName = name
                companyAddress.countryCode = code
                et_country.setText(companyAddress.countryName)
            }
        }

        cl_continue.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.SA_RDN_COMPANY_ADDRESS_COUNTRY_CONTINUE_CLICK)
            it.hideKeyboard()
            if (isValid()) {
                // Switching to or from Indonesia invalidates the stored address details
                if (countryCode != companyAddress.countryCode && (countryCode == CurrencyType.TYPE_INDONESIA.code || companyAddress.countryCode == CurrencyType.TYPE_INDONESIA.code)) {
                    // Example: if the screen opened with the Indonesian code and another country
                    // is picked, the codes differ and the old one is Indonesian, so these fields
                    // are cleared. A switch between two non-Indonesian countries keeps them, and
                    // street, unit and rtRw are never touched here.
                    companyAddress.apply {
                        address = null
                        areaId = null
                        areaName = null
                        zipCode = null
                        province = null
                        city = null
                        district = null
                    }
                }
                // This screen passes true as isNewAddress, while the address screen passes false.
                viewModel.saveCompanyAddress(companyAddress, true)
            }
        }
    }

    private fun isValid(): Boolean {
        var isValid = true

        // Passes only when InputValidator accepts the trimmed country text; otherwise the field
        // shows the error.
        if (InputValidator.isValid(et_country.text.toString().trim())) {
        } else {
            isValid = false
            et_country.error = getString(R.string.msg_general_empty_invalid)
        }

        return isValid
    }

    /**
     * Advances on any SaveRdnFragmentData regardless of its payload.
     */
    override fun onBaseData(baseData: RdnFragmentData) {
        when (baseData) {
            is SaveRdnFragmentData -> {
                callback?.onNext()
            }
            else -> {}
        }
    }

    companion object Factory {
        fun create(): CompanyCountryFragment {
            return CompanyCountryFragment()
        }
    }
}
