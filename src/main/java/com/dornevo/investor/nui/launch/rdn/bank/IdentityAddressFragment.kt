/*
 * Runs the identity and address step of the RDN flow and shows one of two field sets depending on
 * the citizenship in the initial info. Indonesian citizens get the identity card number and four
 * address fields; everyone else gets a passport number and a passport expiry picked by date
 * dialog. A single info object is created lazily from the view model and shared across the
 * fragment: the address picker result, the zip-code lookup and validateInput all write into it
 * before it is handed to saveIdentityInfo. Replies from the view model come back through
 * onBaseData, where a save result advances the host listener and an address list refreshes the
 * address text.
 */
package com.dornevo.investor.nui.launch.rdn.bank

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.Address
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.launch.rdn.RdnNavigationListener
import com.dornevo.investor.nui.launch.rdn.result.RdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.SaveRdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.SearchResultSearchAddressActivityData
import com.dornevo.investor.util.hideKeyboard
import com.dornevo.investor.util2.InputValidator
import com.dornevo.investor.util2.AppUtils as FSUtil
import kotlinx.android.synthetic.main.fragment_rdn_identity_address.*

class IdentityAddressFragment : ViewModelFragment<RdnFragmentData, IdentityAddressViewModelFactory, IdentityAddressViewModel>() {
    companion object {
        fun newInstance() = IdentityAddressFragment()
    }

    // Date picker state; the year falls back to 2020 until one has been picked.
    private class DateSelection {
        var year: Int = 0
            get() = if (field == 0) 2020 else field
        var month: Int = 1
        var day: Int = 1
    }

    // Kept on the fragment, so each new date dialog opens at the last picked date rather than the
    // default.
    private val dateState = DateSelection()

    // Set in onViewCreated, and validateInput reads it, so validation is only meaningful after the
    // view has been built.
    private var isIndonesian: Boolean = false

    // Holds the host only while attached, and only when the host implements RdnNavigationListener;
    // otherwise save results advance nothing.
    private var listener: RdnNavigationListener? = null

    // The info is built on first access, which happens in onViewCreated, so viewModel must be
    // ready by then; the same instance then lives as long as the fragment, and its edits outlast a
    // recreated view.
    private val infoLazy = lazy { viewModel.createInitialInfo() }
    private val info by infoLazy

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_rdn_identity_address, container, false)

    override fun getViewModelClass() = IdentityAddressViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        iv_top.setImageResource(R.drawable.ic_profile)

        tv_top_title.text = this.getString(
            R.string.lbl_rdn_identity_address_title
        )
        tv_top_content.text = this.getString(
            R.string.lbl_rdn_identity_address_desc
        )
        tv_continue.text = this.getString(
            R.string.btn_continue
        )

        // Compares the citizenship country code with the code of the Indonesia entry of
        // CurrencyType.
        isIndonesian = info.citizenshipCountryCode == CurrencyType.TYPE_INDONESIA.code
        if(isIndonesian) {
            et_ic.hint = this.getString(
                R.string.ph_citizenship_nric_number_in
            )
            et_date.visibility = View.GONE
            et_passport.visibility = View.GONE
            et_ic.setText(info.identityNumber)

            et_address.visibility = View.VISIBLE
            et_rt_wt.visibility = View.VISIBLE
            et_street_address.visibility = View.VISIBLE
            et_unit_no.visibility = View.VISIBLE
        } else {
            et_passport.hint = this.getString(
                R.string.ph_citizenship_passport_number
            )
            et_ic.visibility = View.GONE
            et_date.visibility = View.VISIBLE
            et_passport.setText(info.passportNumber)
            // Assigning filters replaces any filters already on the field, leaving only the
            // all-caps one.
            et_passport.filters = arrayOf(InputFilter.AllCaps())
            et_date.setText(info.passportExpiry)

            et_address.visibility = View.GONE
            et_rt_wt.visibility = View.GONE
            et_street_address.visibility = View.GONE
            et_unit_no.visibility = View.GONE

            // The dialog starts at dateState; its callback stores the picked values and writes the
            // formatted text that validateInput later saves as the passport expiry.
            et_date.setOnClickListener {
                val asd = DatePickerDialog(
                    requireContext(),
                    DatePickerDialog.THEME_HOLO_DARK, { _, year, month, day ->
                        dateState.let {
                            it.year = year
                            it.month = month
                            it.day = day
                        }
                        et_date.setText(FSUtil.formatDateAlt(year, month, day))
                    },
                    dateState.year,
                    dateState.month,
                    dateState.day
                )
                asd.show()
            }
        }

        et_address.setOnClickListener {
            // Request code 1 must match the branch in onActivityResult; the current zip code is
            // passed along to the picker.
            Navigator.openAddressZipCode(this, 1, info.rdnIdentityZipCode)
        }
        et_address.setText(info.rdnIdentityAddress)
        et_rt_wt.setText(info.rdnIdentityRTRW)
        et_street_address.setText(info.rdnIdentityStreetAddress)
        et_unit_no.setText(info.rdnIdentityUnitNumber)

        // Validation writes each accepted value into info as it goes, and the save only starts
        // when every check passed; its outcome returns as SaveRdnFragmentData.
        cl_continue.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.SA_RDN_IDENTITY_ADDRESS_CONTINUE_CLICK)
            it.hideKeyboard()
            if(validateInput()) {
                viewModel.saveIdentityInfo(info)
            }
        }

        // Looks up the addresses for a zip code stored earlier; onBaseData then picks the one with
        // the stored area id.
        val zipCode = info.rdnIdentityZipCode
        if(zipCode != null) {
            viewModel.fetchAddresses(zipCode)
        }
    }

    override fun onBaseData(baseData: RdnFragmentData) {
        when (baseData) {
            is SaveRdnFragmentData -> {
                listener?.onNext()
            }
            is SearchResultSearchAddressActivityData -> {
                // A null list, as posted when the lookup fails, or no entry with the same area id
                // leaves the fields as they are.
                val address = baseData.rdnAddresses?.find { address -> address.areaId == info.rdnIdentityAreaId }
                if(address != null) {
                    populateFields(address)
                }
            }
            else -> {}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            // Any other result code, such as a cancelled picker, is ignored.
            1 -> when(resultCode) {
                Activity.RESULT_OK -> {
                    // A missing extra gives null, and populateFields then sets all four address
                    // values in info to null.
                    val address = data?.getParcelableExtra<Address>("EXTRA_RESULT")
                    populateFields(address)
                }
            }
        }
    }

    // Copies the full address text, area id, area name and zip code into info and shows the text;
    // a null address clears them.
    private fun populateFields(address: Address?) {
        info.rdnIdentityAddress = address?.getFullAddress()
        info.rdnIdentityAreaId = address?.areaId
        info.rdnIdentityAreaName = address?.areaName
        info.rdnIdentityZipCode = address?.zipCode
        et_address.setText(info.rdnIdentityAddress)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RdnNavigationListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Checks the fields one after another, stopping at the first invalid one,
     * and stores every accepted value into [info] right away.
     */
    private fun validateInput(): Boolean {
        // The checked field follows citizenship, so errors land on the visible one.
        val idView = if(isIndonesian) et_ic else et_passport
        val idNumber = idView.text.toString()
        val idNumberOk: Boolean

        if (!InputValidator.validateField(idNumber)) {
            if(isIndonesian) {
                et_ic.error = this.getString(
                    R.string.msg_general_empty_invalid
                )
            } else {
                et_passport.error = this.getString(
                    R.string.msg_general_empty_invalid
                )
            }
            idNumberOk = false
        } else {
            // A failed card-number format check only rejects input for Indonesian citizens; a
            // passport number passes once it is not empty.
            if(!InputValidator.isValidKtp(idNumber)) {
                if(isIndonesian) {
                    et_ic.error = this.getString(
                        R.string.msg_ktp_error
                    )
                    idNumberOk = false
                } else {
                    idNumberOk = true
                }
            } else {
                idNumberOk = true
            }

            // Only the number in use is kept, and the other is set to null, so the saved info
            // carries one kind of identity number.
            if(idNumberOk) {
                if(isIndonesian) {
                    info.identityNumber = idNumber
                    info.passportNumber = null
                } else {
                    info.passportNumber = idNumber
                    info.identityNumber = null
                }
            }
        }

        var passportExpOk = true
        // The expiry is checked only while its field is visible, which is the non-Indonesian case.
        if(idNumberOk && et_date.visibility == View.VISIBLE) {
            val passportExpiry = et_date.text.toString()
            if (InputValidator.validateField(passportExpiry)) {
                info.passportExpiry = passportExpiry
            } else {
                passportExpOk = false
                et_date.error = this.getString(
                    R.string.msg_general_empty_invalid
                )
            }
        }

        // The address fields are only required for Indonesian citizens.
        var addressOk = true
        if(idNumberOk && passportExpOk) {
            // For non-Indonesians the value is null and the else branch runs, which stores null
            // and clears any address held in info.
            val address = if (isIndonesian) et_address.text.toString().trim() else null
            if (!InputValidator.validateField(address) && isIndonesian) {
                addressOk = false
                et_address.error = this.getString(
                    R.string.msg_general_empty_invalid
                )
            } else {
                info.rdnIdentityAddress = address
            }
        }

        var rtRwOk = true
        if(idNumberOk && passportExpOk && addressOk) {
            val rtRw = if (isIndonesian) et_rt_wt.text.toString().trim() else null
            if (!InputValidator.validateField(rtRw) && isIndonesian) {
                rtRwOk = false
                et_rt_wt.error = this.getString(
                    R.string.msg_general_empty_invalid
                )
            } else {
                info.rdnIdentityRTRW = rtRw
            }
        }

        var streetOk = true
        if(idNumberOk && passportExpOk && addressOk && rtRwOk) {
            val streetAddress = if (isIndonesian) et_street_address.text.toString().trim() else null
            if (!InputValidator.validateField(streetAddress) && isIndonesian) {
                streetOk = false
                et_street_address.error = this.getString(
                    R.string.msg_general_empty_invalid
                )
            } else {
                info.rdnIdentityStreetAddress = streetAddress
            }
        }

        var unitOk = true
        if(idNumberOk && passportExpOk && addressOk && rtRwOk && streetOk) {
            val unitNo = if (isIndonesian) et_unit_no.text.toString().trim() else null
            if (!InputValidator.validateField(unitNo) && isIndonesian) {
                unitOk = false
                et_unit_no.error = this.getString(
                    R.string.msg_general_empty_invalid
                )
            } else {
                info.rdnIdentityUnitNumber = unitNo
            }
        }

        // A step after a failed one is skipped and keeps its default of true. For example, an
        // Indonesian with an empty RT/RW field gets rtRwOk false, the street and unit steps never
        // run, and the result is false, while the identity number and address are already in info.
        return idNumberOk && passportExpOk && addressOk && rtRwOk && streetOk && unitOk
    }
}
