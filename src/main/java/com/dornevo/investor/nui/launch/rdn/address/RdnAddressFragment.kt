/*
 * Collects the emergency-contact address for the RDN flow, prefilling the form from the view
 * model's RdnEcAddress and writing the values back before saving. onViewCreated sets an Indonesia
 * flag from the stored country code, and that flag controls both the address-search click and
 * which fields validateInputs requires. The continue button validates the form, then passes the
 * same RdnEcAddress to saveAddress. The save outcome comes back through onBaseData on success or
 * isCustomHandled on error, and each logs an analytics event.
 */
package com.dornevo.investor.nui.launch.rdn.address

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.Address
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.RdnEcAddress
import com.dornevo.investor.model.ResultType
import com.dornevo.investor.model.error.ResultException as BasicError
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.launch.rdn.RdnNavigationListener
import com.dornevo.investor.nui.launch.rdn.result.RdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.SaveRdnFragmentData
import com.dornevo.investor.nui.view.FSEditText
import com.dornevo.investor.util.hideKeyboard
import com.dornevo.investor.util2.InputValidator
import kotlinx.android.synthetic.main.fragment_rdn_ec_address.*

class RdnAddressFragment : ViewModelFragment<RdnFragmentData, RdnEcAddressViewModelFactory, RdnEcAddressViewModel>() {

    override fun getViewModelClass(): Class<RdnEcAddressViewModel> = RdnEcAddressViewModel::class.java
    // Fetched from the view model on first access and kept for the fragment's life. The form reads
    // from and writes into this one object, so saveAddress receives whatever validateInputs copied
    // in.
    private val dataStore: RdnEcAddress by lazy { viewModel.getAddressModel() }
    // Set only when the host implements RdnNavigationListener, and cleared in onDetach, so
    // navigation calls made while detached do nothing.
    private var listener: RdnNavigationListener? = null
    // Set in onViewCreated by a case-insensitive country code match, and read later by
    // validateInputs.
    private var isIndonesia: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RdnNavigationListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            = inflater.inflate(R.layout.fragment_rdn_ec_address, container, false)

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        iv_top.setImageResource(R.drawable.ic_phone)
        dataStore?.let { dataStore ->
            tv_top_title.text = getString(R.string.lbl_rdn_emergency_contact_address_title)
            tv_top_content.text = getString(R.string.lbl_rdn_emergency_contact_address_desc)
            tv_continue.text = getString(R.string.btn_continue)
            et_address.setText(dataStore.address)
            et_rt_wt.setText(dataStore.rtRw)
            et_street_address.setText(dataStore.streetAddress)
            et_unit_no.setText(dataStore.unitNumber)
            this.isIndonesia = dataStore.countryCode.equals(CurrencyType.TYPE_INDONESIA.code, true)
            // Indonesian addresses are picked through the address search and need an RT/RW value
            if (isIndonesia) {
                // Request code 1 is the value onActivityResult checks, so the search result comes
                // back here; the current zip code is passed along.
                et_address.setOnClickListener { Navigator.openAddressZipCode(this, 1, this.dataStore.zipCode) }
                et_address.setTextConfig(FSEditText.ConfigType.CONFIG_SEARCH)
                et_rt_wt.visibility = View.VISIBLE
            } else {
                // Outside Indonesia the address is typed directly, and the RT/RW field is hidden
                // and never required.
                et_address.setOnClickListener(null)
                et_address.setTextConfig(FSEditText.ConfigType.CONFIG_NONE)
                et_rt_wt.visibility = View.GONE
            }
            cl_continue.setOnClickListener {
                viewModel.logEvent(AnalyticsEvent.SA_RDN_EMERGENCY_CONTACT_ADDRESS_CONTINUE_CLICK)
                it.hideKeyboard()
                // Saving runs only when every field passes; the outcome arrives in onBaseData
                // or isCustomHandled.
                if (validateInputs()) {
                    viewModel.saveAddress(dataStore)
                }
            }
        }
    }

    // Checks address, RT/RW, street and unit in that order and stops at the first failure, showing
    // an error only on that field. Each passing field is copied into dataStore at once. For
    // example, with a valid address and an empty street, address and rtRw are stored, street shows
    // the error, unit is not checked and the method returns false.
    private fun validateInputs(): Boolean {
        var isValid = true
        this.dataStore?.let { dataStore ->
            val auxAddress = et_address.text.toString()
            // Outside Indonesia the address is stored whatever it holds, since this check fails
            // only when isIndonesia is true.
            if (!InputValidator.isValid(auxAddress) && isIndonesia) {
                et_address.error = getString(R.string.msg_general_empty_invalid)
                isValid = false
            } else {
                dataStore.address = auxAddress
            }
            if (isValid) {
                // Outside Indonesia RT/RW is read as null and that null is stored, clearing any
                // earlier value.
                val auxRtrw  = if (isIndonesia) et_rt_wt.text.toString() else null
                if (!InputValidator.isValid(auxRtrw) && isIndonesia) {
                    et_rt_wt.error = getString(R.string.msg_general_empty_invalid)
                    isValid = false
                } else {
                    dataStore.rtRw = auxRtrw
                }
            }
            if (isValid) {
                val auxStreetAddress    = et_street_address.text.toString()
                if (!InputValidator.isValid(auxStreetAddress)) {
                    et_street_address.error = getString(R.string.msg_general_empty_invalid)
                    isValid = false
                } else {
                    dataStore.streetAddress = auxStreetAddress
                }
            }
            if (isValid) {
                val auxUnitNumber       = et_unit_no.text.toString()
                if (!InputValidator.isValid(auxUnitNumber)) {
                    et_unit_no.error = getString(R.string.msg_general_empty_invalid)
                    isValid = false
                } else {
                    dataStore.unitNumber = auxUnitNumber
                }
            }
        }
        return isValid
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result of the address search
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            dataStore?.let { dataStore ->
                val auxAddress = data?.getParcelableExtra("EXTRA_RESULT") as Address?
                dataStore.address = auxAddress?.getFullAddress()
                dataStore.areaId = auxAddress?.areaId
                dataStore.areaName = auxAddress?.areaName
                dataStore.zipCode = auxAddress?.zipCode
                et_address.setText(dataStore.address)
            }
        }
    }

    // Other result types are ignored. A successful save logs the submit event with success status
    // and the user's profile code, then moves the host to the next step.
    override fun onBaseData(baseData: RdnFragmentData) {
        if (baseData !is SaveRdnFragmentData) return

        viewModel.logEvent(AnalyticsEvent.SA_PERSONAL_DETAILS_SUBMIT_EVENT, Bundle().apply {
            putString(getString(R.string.country_code_platform_code), viewModel.getUserProfile().code)
            putString(getString(R.string.backend_status), ResultType.TYPE_SUCCESS.value)
        })

        listener?.onNext()
    }

    // Logs the failed save and still returns the base class's answer, so the logging does not
    // change how the error is handled. BasicError messages are resolved through the hosting
    // BaseActivity; other errors use their own message, or an empty string when there is none.
    override fun isCustomHandled(baseData: RdnFragmentData): Boolean {
        if (baseData !is SaveRdnFragmentData) return super.isCustomHandled(baseData)
        val throwable = baseData.error
        val message = if (throwable is BasicError) {
            (activity as BaseActivity<*, *, *>).getErrorMessage(throwable)
        } else {
            throwable?.message ?: ""
        }

        viewModel.logEvent(AnalyticsEvent.SA_PERSONAL_DETAILS_SUBMIT_EVENT, Bundle().apply {
            putString(getString(R.string.country_code_platform_code), viewModel.getUserProfile().code)
            putString(getString(R.string.backend_status), ResultType.TYPE_ERROR.value)
            putString(getString(R.string.backend_error_message), message)
        })
        return super.isCustomHandled(baseData)
    }

    companion object {
        fun newInstance(): RdnAddressFragment {
            val f = RdnAddressFragment()

            return f
        }
    }
}
