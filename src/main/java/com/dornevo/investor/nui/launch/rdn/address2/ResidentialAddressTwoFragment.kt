/*
 * Shows and validates the residential address form, keeping every edit in one RdnResidentialInfo
 * built lazily by the view model and saving it back through saveResidentialInfo. The chosen
 * country decides how the address is entered. For the Indonesian code, tapping the address field
 * opens a zip-code search screen under request code 291 and the RT/RW field is shown. For other
 * countries the address is typed and RT/RW is hidden. Addresses come back through onActivityResult
 * or, after a reload by saved zip code, through onBaseData, and both routes end in applyAddress. A
 * successful save comes back as SaveRdnFragmentData and calls the host's onNext.
 */
package com.dornevo.investor.nui.launch.rdn.address2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.Address
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.RdnResidentialInfo
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.launch.rdn.RdnNavigationListener
import com.dornevo.investor.nui.launch.rdn.result.RdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.SaveRdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.SearchResultSearchAddressActivityData
import com.dornevo.investor.nui.view.FSEditText
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.util.hideKeyboard
import com.dornevo.investor.util2.validation.isValid
import countrypicker.listener.OnCountrySelectedListener
import countrypicker.ui.CountryPickerDialog
import java.util.Locale

class ResidentialAddressTwoFragment :
    ViewModelFragment<RdnFragmentData, ResidentialAddressViewModelFactory, ResidentialAddressViewModel>() {

    override fun getViewModelClass() = ResidentialAddressViewModel::class.java

    /**
     * Set only when the host activity implements RdnNavigationListener, and cleared in onDetach,
     * so a detached fragment never calls back into its old host.
     */
    private var listener: RdnNavigationListener? = null

    /**
     * Built on first access, which is in onViewCreated, and then shared by every handler here, so
     * the view model must already exist at that point.
     */
    private val residentialInfo: RdnResidentialInfo by lazy { viewModel.buildResidentialInfo() }

    private var countryCode = "ID"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // 291: request code of the address search screen
            291 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra gives null here, and applyAddress(null) then clears the
                    // stored address, area, zip and the address text.
                    val address = data?.getParcelableExtra<Address>("EXTRA_RESULT")
                    applyAddress(address)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RdnNavigationListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_rdn_residential_address_two, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onBaseData(baseData: RdnFragmentData) {
        when (baseData) {
            is SaveRdnFragmentData -> {
                listener?.onNext()
            }
            is SearchResultSearchAddressActivityData -> {
                val addressList = baseData.rdnAddresses
                // Only the entry whose area id matches the saved one is applied; with a null list
                // or no match, the stored address text is left untouched.
                val address = addressList?.find { it.areaId == residentialInfo.rdnResAreaId }
                if (address != null) {
                    applyAddress(address)
                }
            }
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(R.id.iv_top).setImageResource(R.drawable.ic_personal)
        view.findViewById<FSTextView>(R.id.tv_top_title).text =
            getString(R.string.lbl_rdn_residential_address_title)
        view.findViewById<FSTextView>(R.id.tv_top_content).text =
            getString(R.string.lbl_rdn_residential_address_desc)
        view.findViewById<FSTextView>(R.id.tv_continue).text =
            getString(R.string.btn_continue)

        configureAddressField("ID")

        val picker = CountryPickerDialog.newInstance("")

        // Both code and name must be saved to restore a country; otherwise Indonesia is looked up
        // through the picker and stored, without calling updateFieldsForCountry.
        if (residentialInfo.residentialCountryCode != null && residentialInfo.residentialCountryName != null) {
            countryCode = residentialInfo.residentialCountryCode ?: ""
            updateFieldsForCountry(residentialInfo.residentialCountryCode ?: "")
        } else {
            val country = picker.getCountryByLocale(context, Locale("", "ID"))
            residentialInfo.residentialCountryName = country.name
            residentialInfo.residentialCountryCode = country.code
        }

        // The selection listener is set again on each tap, replacing the one from the previous
        // tap.
        view.findViewById<FSEditText>(R.id.et_country).setOnClickListener {
            picker.show(
                childFragmentManager,
                ResidentialAddressTwoFragment::class.java.simpleName
            )
            picker.setListener(object : OnCountrySelectedListener {
                override fun onCountrySelected(name: String, code: String, dialCode: String, position: Int) {
                    picker.searchEditText.hideKeyboard()
                    picker.dismiss()

                    residentialInfo.residentialCountryName = name
                    residentialInfo.residentialCountryCode = code
                    view.findViewById<FSEditText>(R.id.et_country).setText(name)
                    // The comparison ignores case, so picking the current country again keeps the
                    // address and its area data.
                    if (!code.equals(countryCode, true)) {
                        if (code.equals("ID", true) || countryCode.equals(
                                "ID",
                                true
                            )
                        ) {
                            view.findViewById<FSEditText>(R.id.et_address).setText("")
                        }
                        countryCode = code
                        // The stored area, zip and address belonged to the old country, so they
                        // are dropped before the fields are reconfigured.
                        residentialInfo.rdnResAddress = null
                        residentialInfo.rdnResAreaId = null
                        residentialInfo.rdnResAreaName = null
                        residentialInfo.rdnResZipCode = null

                        updateFieldsForCountry(code)
                    }
                }
            })
        }
        view.findViewById<FSEditText>(R.id.et_country).setText(residentialInfo.residentialCountryName)
        view.findViewById<FSEditText>(R.id.et_address).setText(residentialInfo.rdnResAddress)
        view.findViewById<FSEditText>(R.id.et_rt_wt).setText(residentialInfo.rdnResRTRW)
        view.findViewById<FSEditText>(R.id.et_street_address).setText(residentialInfo.rdnResStreetAddress)
        view.findViewById<FSEditText>(R.id.et_unit_no).setText(residentialInfo.rdnResUnitNumber)

        view.findViewById<ConstraintLayout>(R.id.cl_continue).setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.SA_RDN_RESIDENTIAL_TWO_CONTINUE_CLICK)
            it.hideKeyboard()
            if (validateInputs()) {
                // Non-Indonesian saves never carry area or zip data, even if some was set earlier.
                if (residentialInfo.residentialCountryCode != CurrencyType.TYPE_INDONESIA.code) {
                    residentialInfo.rdnResAreaId = null
                    residentialInfo.rdnResAreaName = null
                    residentialInfo.rdnResZipCode = null
                }
                viewModel.saveResidentialInfo(residentialInfo, false)
            }
        }

        // A saved zip code means an Indonesian address was chosen earlier, so its addresses are
        // reloaded; the result arrives in onBaseData as
        // SearchResultSearchAddressActivityData.
        if (residentialInfo.rdnResZipCode != null) {
            // An empty string is passed if the zip becomes null between the check and this call.
            viewModel.loadAddresses(residentialInfo.rdnResZipCode ?: "")
        }
    }

    /**
     * Overwrites all four address fields together, so a null address clears each of them and
     * empties the address text.
     */
    private fun applyAddress(address: Address?) {
        residentialInfo.rdnResAddress = address?.getFullAddress()
        residentialInfo.rdnResAreaId = address?.areaId
        residentialInfo.rdnResAreaName = address?.areaName
        residentialInfo.rdnResZipCode = address?.zipCode

        requireView().findViewById<FSEditText>(R.id.et_address).setText(residentialInfo.rdnResAddress)
    }

    /**
     * Checks address, RT/RW, street and unit in that order and stops at the first failure. Later
     * fields get no error and are not read. Each passing field is written into residentialInfo as
     * soon as it passes, so a failed run can still update earlier fields. Example: with the street
     * empty, the address and RT/RW are stored, the street shows an error and the unit is not
     * checked.
     */
    private fun validateInputs(): Boolean {
        var isValid = true
        val view = requireView()
        val isIndonesian =
            residentialInfo.residentialCountryCode.equals(CurrencyType.TYPE_INDONESIA.code, true)
        val address = view.findViewById<FSEditText>(R.id.et_address).text.toString().trim()
        // Outside Indonesia the address is accepted and stored even if it fails isValid, including
        // when it is empty.
        isValid =
            if (address.isValid() || !isIndonesian) {
                residentialInfo.rdnResAddress = address
                true
            } else {
                view.findViewById<FSEditText>(R.id.et_address)
                    .setError(getString(R.string.msg_general_empty_invalid))
                false
            }
        isValid =
            if (isValid) {
                // Outside Indonesia RT/RW is not read, and null is stored, clearing any earlier
                // value.
                val rtRw = if (isIndonesian) view.findViewById<FSEditText>(R.id.et_rt_wt).text.toString().trim() else null
                if (rtRw.isValid() || !isIndonesian) {
                    residentialInfo.rdnResRTRW = rtRw
                    true
                } else {
                    view.findViewById<FSEditText>(R.id.et_rt_wt).setError(getString(R.string.msg_general_empty_invalid))
                    false
                }
            } else {
                false
            }
        isValid =
            if (isValid) {
                // Street address and unit number must pass isValid for every country.
                val stAddress = view.findViewById<FSEditText>(R.id.et_street_address).text.toString().trim()
                if (stAddress.isValid()) {
                    residentialInfo.rdnResStreetAddress = stAddress
                    true
                } else {
                    view.findViewById<FSEditText>(R.id.et_street_address).setError(getString(R.string.msg_general_empty_invalid))
                    false
                }
            } else {
                false
            }
        isValid =
            if (isValid) {
                val unitNo = view.findViewById<FSEditText>(R.id.et_unit_no).text.toString().trim()
                if (unitNo.isValid()) {
                    residentialInfo.rdnResUnitNumber = unitNo
                    true
                } else {
                    view.findViewById<FSEditText>(R.id.et_unit_no).setError(getString(R.string.msg_general_empty_invalid))
                    false
                }
            } else {
                false
            }
        return isValid
    }

    /**
     * Also switches the address field between search and plain input and shows RT/RW only for the
     * Indonesian code, because only that path fills area data through the search screen.
     */
    private fun updateFieldsForCountry(code: String) {
        configureAddressField(code)
        if (code.equals(CurrencyType.TYPE_INDONESIA.code, ignoreCase = true)) {
            requireView().findViewById<EditText>(R.id.et_rt_wt).visibility = View.VISIBLE

            requireView().findViewById<FSEditText>(R.id.et_address).setTextConfig(FSEditText.ConfigType.CONFIG_SEARCH)
        } else {
            requireView().findViewById<EditText>(R.id.et_rt_wt).visibility = View.GONE

            requireView().findViewById<FSEditText>(R.id.et_address).setTextConfig(FSEditText.ConfigType.CONFIG_NONE)
        }
    }

    private fun configureAddressField(code: String) {
        if (code.equals("ID", ignoreCase = true)) {
            // The search screen gets the stored zip code, which may be null, and answers through
            // onActivityResult with request code 291.
            requireView().findViewById<FSEditText>(R.id.et_address).setOnClickListener {
                Navigator.openAddressZipCode(
                    this@ResidentialAddressTwoFragment,
                    291,
                    residentialInfo.rdnResZipCode
                )
            }
        } else {
            // Removing the listener lets non-Indonesian users type into the field instead of
            // opening the search.
            requireView().findViewById<FSEditText>(R.id.et_address).setOnClickListener(null)
        }
    }

    companion object {
        fun newInstance(): ResidentialAddressTwoFragment {
            return ResidentialAddressTwoFragment()
        }
    }
}
