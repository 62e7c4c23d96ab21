/*
 * Shows the emergency contact form, with full name, relationship and a mobile number that has a
 * country picker. The form is filled from one RdnEcInfo object that the view model creates. The
 * picker and the validation step both write into that same object. When continue is tapped and
 * every field passes, the object goes to the view model to be saved. The save result comes back
 * through onBaseData, which tells the hosting RdnNavigationListener to move to the next step.
 */
package com.dornevo.investor.nui.launch.rdn.emergencycontact

import android.content.Context
import countrypicker.ui.CountryPickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.util2.InputValidator.isValidInput
import com.dornevo.investor.analytics.AnalyticsEvent as AnalyticsEvents
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.launch.rdn.RdnNavigationListener
import com.dornevo.investor.nui.launch.rdn.result.RdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.SaveRdnFragmentData
import com.dornevo.investor.nui.view.FSEditText
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.util.hideKeyboard
import java.util.Locale

class EmergencyContactFragment : ViewModelFragment<RdnFragmentData, EmergencyContactViewModelFactory, EmergencyContactViewModel>() {

    /**
     * Created once, on first access in onViewCreated, from the user's status. Because it lives on
     * the fragment instance, the same object survives view recreation, so values typed earlier or
     * picked in the picker are shown again when the view is rebuilt.
     */
    private val ecInfo by lazy { viewModel.createEcInfo() }

    /**
     * Stays null unless the attaching context implements RdnNavigationListener, so the safe call
     * in onBaseData then does nothing.
     */
    private var host: RdnNavigationListener? = null

    override fun getViewModelClass(): Class<EmergencyContactViewModel> {
        return EmergencyContactViewModel::class.java
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_rdn_ec_info, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RdnNavigationListener) {
            host = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment keeps no reference to the activity after it detaches.
        host = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set Header
        view.findViewById<ImageView>(ViewIds.iv_top).setImageResource(R.drawable.ic_phone)
        view.findViewById<FSTextView>(ViewIds.tv_top_title).text = getString(R.string.lbl_rdn_emergency_contact_info_title)
        view.findViewById<FSTextView>(ViewIds.tv_top_content).text = getString(R.string.lbl_rdn_emergency_contact_info_desc)

        // Set Button
        view.findViewById<FSTextView>(ViewIds.tv_continue).text = getString(R.string.btn_continue)

        // Set Data
        view.findViewById<FSEditText>(ViewIds.et_fullname).setText(ecInfo.fullName)
        view.findViewById<FSEditText>(ViewIds.et_relationship).setText(ecInfo.relationship)

        // Set Phone Number
        val countryPicker = CountryPickerDialog.newInstance("")
        // With no stored country code, the picker falls back to the code of the user's profile;
        // otherwise it uses the stored code. The orEmpty call only satisfies the nullable type,
        // because the null case is already handled by the first branch.
        val country = if (ecInfo.contactCountryCode == null) {
            countryPicker.getCountryByLocale(context, Locale("", viewModel.profile.code))
        } else {
            countryPicker.getCountryByLocale(context, Locale("", ecInfo.contactCountryCode.orEmpty()))
        }
        // The resolved country is written back right away, so ecInfo holds a dial code and country
        // code even if the user never opens the picker.
        ecInfo.contactDialCode = country.dialCode
        ecInfo.contactCountryCode = country.code
        val mobile = view.findViewById<FSEditText>(ViewIds.et_mobile)
        mobile.setLeftIcon(country.flag, country.dialCode)
        mobile.setText(ecInfo.contactNumber)
        // The selection listener is registered again on every tap. A pick updates the icon and
        // ecInfo at once, without waiting for continue.
        mobile.setOnclickLeftListener {
            it.hideKeyboard()
            countryPicker.show(childFragmentManager, EmergencyContactFragment::class.java.simpleName)
            countryPicker.setListener { _, code, dialCode, flag ->
                countryPicker.searchEditText.hideKeyboard()
                mobile.setLeftIcon(flag, dialCode)
                ecInfo.contactDialCode = dialCode
                ecInfo.contactCountryCode = code
                countryPicker.dismiss()
            }
        }

        // Set Click Listener
        view.findViewById<ConstraintLayout>(ViewIds.cl_continue).setOnClickListener {
            // The event is logged on every tap before validation, so failed attempts are counted
            // too.
            viewModel.logEvent(AnalyticsEvents.SA_RDN_EMERGENCY_CONTACT_CONTINUE_CLICK)
            it.hideKeyboard()
            // The save result arrives later and asynchronously through onBaseData, not here.
            if (isValid()) {
                viewModel.saveEcInfo(ecInfo)
            }
        }
    }

    /**
     * A SaveRdnFragmentData posted by saveEcInfo advances the flow through the host. Any other
     * data type is ignored.
     */
    override fun onBaseData(baseData: RdnFragmentData) {
        when (baseData) {
            is SaveRdnFragmentData -> host?.onNext()
            else -> {}
        }
    }

    /**
     * Checks full name, then mobile, then relationship. Each later check runs only if every
     * earlier one passed, so at most one field error shows at a time. Valid values are copied into
     * ecInfo as the checks go. For example, name "Ana" with an empty mobile stores "Ana", marks
     * the mobile field, skips relationship and returns false.
     */
    private fun isValid(): Boolean {
        var isValid = true
        val inputFullname = requireView().findViewById<FSEditText>(ViewIds.et_fullname).text.toString()
        if (isValidInput(inputFullname)) {
            ecInfo.fullName = inputFullname
        } else {
            requireView().findViewById<FSEditText>(ViewIds.et_fullname).error = getString(R.string.msg_general_empty_invalid)
            isValid = false
        }

        if (isValid) {
            val phone = requireView().findViewById<FSEditText>(ViewIds.et_mobile).text.toString()
            if (isValidInput(phone)) {
                ecInfo.contactNumber = phone
            } else {
                requireView().findViewById<FSEditText>(ViewIds.et_mobile).error = getString(R.string.msg_general_empty_invalid)
                isValid = false
            }
        }

        if (isValid) {
            val inputRelationship = requireView().findViewById<FSEditText>(ViewIds.et_relationship).text.toString()
            if (isValidInput(inputRelationship)) {
                ecInfo.relationship = inputRelationship
            } else {
                requireView().findViewById<FSEditText>(ViewIds.et_relationship).error = getString(R.string.msg_general_empty_invalid)
                isValid = false
            }
        }

        return isValid
    }

    companion object {
        fun newInstance() = EmergencyContactFragment()
    }
}
