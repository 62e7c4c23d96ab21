/*
 * Collects the company's address in the Rdn flow. onViewCreated fills the form from a lazily built
 * RdnCompanyAddress; for Indonesian addresses it also shows RT/RW and makes the address field open
 * a search screen, whose result returns through onActivityResult. On continue, isValid copies the
 * trimmed inputs into that same object and the view model saves it. The view model's
 * SaveRdnFragmentData reply reaches onBaseData, which asks the attached RdnNavigationListener to
 * move on.
 */
package com.dornevo.investor.nui.launch.rdn.company

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.util2.InputValidator
import com.dornevo.investor.model.Address
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.RdnCompanyAddress
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.launch.rdn.RdnNavigationListener
import com.dornevo.investor.nui.launch.rdn.result.RdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.SaveRdnFragmentData
import com.dornevo.investor.nui.view.FSEditText
import com.dornevo.investor.util.hideKeyboard
import kotlinx.android.synthetic.main.fragment_rdn_company_address.*

class CompanyAddressFragment :
    ViewModelFragment<RdnFragmentData, CompanyViewModelFactory, CompanyAddressViewModel>() {

    // Built from the view model on first access; onViewCreated, onActivityResult and isValid all
    // read and write this one instance.
    private val companyAddress: RdnCompanyAddress by lazy {
        viewModel.createRdnCompanyAddress()
    }
    // Set only when the host context implements RdnNavigationListener, and cleared in onDetach, so
    // onNext is skipped while detached or under another host.
    private var callback: RdnNavigationListener? = null

    // Set in onViewCreated; isValid depends on it being set before continue is tapped.
    private var isIndonesia: Boolean = false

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
        return inflater.inflate(R.layout.fragment_rdn_company_address, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 291 is the request code passed to Navigator.openAddressZipCode below; a cancelled pick
        // or any other request leaves the object unchanged.
        if (requestCode == 291 && resultCode == Activity.RESULT_OK) {
            // If the extra is missing, address is null and every field below becomes null, so such
            // a result clears the previous choice.
            val address = data?.getParcelableExtra<Address>("EXTRA_RESULT")
            companyAddress.address = address?.getFullAddress()
            companyAddress.areaId = address?.areaId
            companyAddress.areaName = address?.areaName
            companyAddress.zipCode = address?.zipCode
            companyAddress.province = address?.provinceName
            companyAddress.city = address?.cityName
            companyAddress.district = address?.districtName

            et_address.setText(companyAddress.address)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        iv_top.setImageResource(R.drawable.ic_business)
        tv_top_title.text = getString(R.string.lbl_rdn_company_address_title)
        tv_top_content.text = getString(R.string.lbl_rdn_company_address_desc)
        tv_continue.text = getString(R.string.btn_continue)

        // A null countryCode never equals the code, so it is treated as non-Indonesian.
        isIndonesia = companyAddress.countryCode == CurrencyType.TYPE_INDONESIA.code

        // Indonesian addresses are picked through the address search screen and need RT/RW
        if (isIndonesia) {
            et_rt_wt.visibility = View.VISIBLE
            et_address.setOnClickListener {
                Navigator.openAddressZipCode(
                    this,
                    291,
                    companyAddress.zipCode
                )
            }
            et_address.setTextConfig(FSEditText.ConfigType.CONFIG_SEARCH)
        } else {
            // Outside Indonesia the address is typed directly, so the picker click is removed and
            // RT/RW is hidden; isValid then stores rtRw as null.
            et_address.setOnClickListener(null)
            et_rt_wt.visibility = View.GONE
            et_address.setTextConfig(FSEditText.ConfigType.CONFIG_NONE)
        }

        // Refilled from the stored object each time the view is created, so earlier values,
        // including one set by onActivityResult, reappear.
        et_address.setText(companyAddress.address)
        et_rt_wt.setText(companyAddress.rtRw)
        et_street_address.setText(companyAddress.streetAddress)
        et_unit_no.setText(companyAddress.unitNumber)

        cl_continue.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.SA_RDN_COMPANY_ADDRESS_CONTINUE_CLICK)
            it.hideKeyboard()
            // Saving happens only after isValid() has copied the trimmed inputs into
            // companyAddress; the screen advances later in onBaseData.
            if (isValid()) {
                viewModel.saveCompanyAddress(companyAddress, false)
            }
        }
    }

    // Checks address, RT/RW, street and unit in that order and stops at the first failure, so only
    // one error shows at a time; each passing field is written before the next check. Example: a
    // non-Indonesian entry with a blank address, street "Main" and a unit InputValidator rejects
    // stores address "", rtRw null and street "Main", flags the unit and returns false.
    private fun isValid(): Boolean {
        var isValid = true

        val address = et_address.text.toString().trim()
        // The address can fail only when isIndonesia; otherwise it is stored as typed.
        if (InputValidator.isValid(address).not() && isIndonesia) {
            et_address.error = getString(R.string.msg_general_empty_invalid)
            isValid = false
        } else {
            companyAddress.address = address
        }

        if (isValid) {
            val rtrw =
                if (isIndonesia) {
                    et_rt_wt.text.toString().trim()
                } else {
                    null
                }
            // Outside Indonesia the && with isIndonesia is false, so null is stored whatever the
            // validator returns.
            if (InputValidator.isValid(rtrw).not() && isIndonesia) {
                et_rt_wt.error = getString(R.string.msg_general_empty_invalid)
                isValid = false
            } else {
                companyAddress.rtRw = rtrw
            }
        }

        if (isValid) {
            val streetAddress = et_street_address.text.toString().trim()
            // Street address and unit number are checked for every country.
            if (InputValidator.isValid(streetAddress).not()) {
                et_street_address.error = getString(R.string.msg_general_empty_invalid)
                isValid = false
            } else {
                companyAddress.streetAddress = streetAddress
            }
        }

        if (isValid) {
            val unitNo = et_unit_no.text.toString().trim()
            if (InputValidator.isValid(unitNo).not()) {
                et_unit_no.error = getString(R.string.msg_general_empty_invalid)
                isValid = false
            } else {
                companyAddress.unitNumber = unitNo
            }
        }
        return isValid
    }

    // Any SaveRdnFragmentData advances without its contents being read; other data is ignored.
    override fun onBaseData(baseData: RdnFragmentData) {
        when (baseData) {
            is SaveRdnFragmentData -> {
                callback?.onNext()
            }
            else -> {}
        }
    }

    companion object Factory {
        fun create(): CompanyAddressFragment {
            return CompanyAddressFragment()
        }
    }
}
