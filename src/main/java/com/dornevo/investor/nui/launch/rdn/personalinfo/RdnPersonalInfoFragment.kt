/*
 * Collects and checks one applicant's personal details on an RDN sign-up step, then hands them to
 * the view model. The fields start from the lazily built `personalInfoData` object. Dialog pickers
 * and the submit check write back into that same object. Master-data lists that arrive later
 * through `onBaseData` turn the religion, education and marital-status fields into pick lists.
 * Continue runs `validateInputs`, may clear the identity address in `rdnState`, and calls
 * `viewModel.submit`. A success result logs analytics and moves the host on via
 * `RdnNavigationListener.onNext`.
 */
package com.dornevo.investor.nui.launch.rdn.personalinfo

import android.app.AlertDialog
import countrypicker.ui.CountryPickerDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.Gender
import com.dornevo.investor.model.ResultType
import com.dornevo.investor.model.error.ResultException as BasicError
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.launch.rdn.RdnNavigationListener
import com.dornevo.investor.nui.launch.rdn.result.GetPersonalInfoMasterDataRdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.RdnFragmentData
import com.dornevo.investor.nui.launch.rdn.result.SignUpOrUpdatePersonalInfoFragmentData
import com.dornevo.investor.nui.launch.sa.account.PersonalInfoFragment
import com.dornevo.investor.nui.view.FSEditText
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.util.hideKeyboard
import com.dornevo.investor.util.setDatePickerMaxDate
import com.dornevo.investor.util2.AppUtils as FSUtil
import com.dornevo.investor.util2.validation.isValid
import java.util.Locale

/**
 * Fragment for one RDN step, typed by the `RdnFragmentData` results that `onBaseData` and
 * `isCustomHandled` handle.
 */
class RdnPersonalInfoFragment :
    ViewModelFragment<RdnFragmentData, PersonalInfoViewModelFactory, PersonalInfoViewModel>() {


    companion object {
        /**
         * Builds the fragment with no arguments; all starting values come from the view model.
         */
        fun newInstance(): RdnPersonalInfoFragment {
            return RdnPersonalInfoFragment()
        }
    }

    /**
     * Created in `onViewCreated` and reused by the birth-date field; `onBaseData` later narrows
     * its selectable dates.
     */
    private var datePickerDialog: DatePickerDialog? = null
    /**
     * Set only when the host context implements `RdnNavigationListener`, and cleared in
     * `onDetach`, so `onNext` is skipped while no such host is attached.
     */
    private var rdnCallback: RdnNavigationListener? = null
    /**
     * Holds the last date picked, which the date picker also opens on when it is created.
     */
    private val birthDate: BirthDate = BirthDate()
    /**
     * Citizenship code as it stood when the view was built, or an empty string if none was stored.
     * Continue compares it with the current code to detect a change of citizenship.
     */
    private var countryCode: String = ""
    /**
     * Built once per fragment instance on first access. Every picker, `validateInputs` and
     * `submit` share this same object.
     */
    private val personalInfoData by lazy { viewModel.buildPersonalInfo() }
    /**
     * Identity data passed to `submit`; the continue handler may clear its address fields first.
     */
    private val rdnState by lazy { viewModel.buildIdentityInfo() }

    override fun getViewModelClass(): Class<PersonalInfoViewModel> {
        return PersonalInfoViewModel::class.java
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_rdn_personal_info, container, false)
    }

    /**
     * Keeps the host as the navigation callback when it implements `RdnNavigationListener`; other
     * hosts leave it null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RdnNavigationListener) {
            rdnCallback = context
        }
    }

    /**
     * For a sign-up/update result, logs the create-account event with error status before
     * delegating; the return value is always the superclass decision.
     */
    override fun isCustomHandled(baseData: RdnFragmentData): Boolean {
        if (baseData is SignUpOrUpdatePersonalInfoFragmentData) {
            val error = baseData.error;
            var errMsg: String?
            if (error is BasicError) {
                // Requires the host activity to be a `BaseActivity`, since the cast is unchecked;
                // it turns a `ResultException` into a display message.
                val activity = this.activity as BaseActivity<*, *, *>
                val errorMessage = activity.getErrorMessage(error)
                errMsg = errorMessage
            } else {
                // Any other error gives its own message, and a null error or null message gives an
                // empty string.
                errMsg = error?.message ?: ""
            }

            // Same event name as the success log in `onBaseData`, told apart only by the backend
            // status value.
            viewModel.logEvent(
                AnalyticsEvent.SIGN_UP_CREATE_ACCOUNT_EVENT, Bundle().apply {
                    putString(getString(R.string.country_code_platform_code), viewModel.personalInfo.code)
                    putString(getString(R.string.backend_status), ResultType.TYPE_ERROR.value)
                    putString(getString(R.string.backend_error_message), errMsg)
                })
        }
        return super.isCustomHandled(baseData)
    }

    /**
     * Routes the results: master data fills the pick lists and the birth-date limit, and a
     * sign-up/update success logs and advances. Any other type is ignored here.
     */
    override fun onBaseData(baseData: RdnFragmentData) {
        when (baseData) {
            is GetPersonalInfoMasterDataRdnFragmentData -> {
                // A null list leaves the field as plain text; a present list makes it a chooser
                // whose picks store both name and code.
                baseData.religions?.let { res ->
                    requireView().findViewById<FSEditText>(ViewIds.et_religion)
                        .setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)

                    requireView().findViewById<FSEditText>(ViewIds.et_religion)
                        .setOnClickListener {
                            // The dialog index maps straight back to `res`, because the labels are
                            // built from `res` in the same order; a null name shows as an empty
                            // label.
                            showItemsDialog(res.map { it.name.orEmpty() }.toTypedArray(), { dialog, which ->
                                val selectedObj = res[which]
                                requireView().findViewById<FSEditText>(ViewIds.et_religion)
                                    .setText(selectedObj.name)
                                personalInfoData.rdnReligion = selectedObj.name;
                                personalInfoData.rdnReligionCode = selectedObj.code;
                            })
                        }

                    // Restores the label for a code that was already stored. If the code is not in
                    // the new list, the text set in `onViewCreated` stays.
                    if (personalInfoData.rdnReligionCode != null) {
                        res.find { it.code == personalInfoData.rdnReligionCode }?.let { selectedObj ->
                            requireView().findViewById<FSEditText>(ViewIds.et_religion)
                                .setText(selectedObj.name)
                            personalInfoData.rdnReligion = selectedObj.name;
                        }
                    }
                }

                // Same chooser pattern as religion, storing education name and code.
                baseData.educationLevels?.let { res ->
                    requireView().findViewById<FSEditText>(ViewIds.et_education)
                        .setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)

                    requireView().findViewById<FSEditText>(ViewIds.et_education)
                        .setOnClickListener {
                            showItemsDialog(res.map { it.name.orEmpty() }.toTypedArray(), { dialog, which ->
                                val selectedObj = res[which]
                                requireView().findViewById<FSEditText>(ViewIds.et_education)
                                    .setText(selectedObj.name)
                                personalInfoData.rdnEducation = selectedObj.name;
                                personalInfoData.rdnEducationCode = selectedObj.code;
                            })
                        }

                    if (personalInfoData.rdnEducationCode != null) {
                        res.find { it.code == personalInfoData.rdnEducationCode }?.let { selectedObj ->
                            requireView().findViewById<FSEditText>(ViewIds.et_education)
                                .setText(selectedObj.name)
                            personalInfoData.rdnEducation = selectedObj.name;
                        }
                    }
                }

                // Same chooser pattern, except marital status is stored and matched by `id` rather
                // than `code`.
                baseData.maritalStatuses?.let { res ->
                    requireView().findViewById<FSEditText>(ViewIds.et_marital_status)
                        .setTextConfig(FSEditText.ConfigType.CONFIG_CHOOSE)

                    requireView().findViewById<FSEditText>(ViewIds.et_marital_status)
                        .setOnClickListener {
                            showItemsDialog(res.map { it.name.orEmpty() }.toTypedArray(), { dialog, which ->
                                val selectedObj = res[which]
                                requireView().findViewById<FSEditText>(ViewIds.et_marital_status)
                                    .setText(selectedObj.name)
                                personalInfoData.rdnMaritalStatus = selectedObj.name;
                                personalInfoData.rdnMaritalStatusId = selectedObj.id;
                            })
                        }

                    // Lookup by the stored id to refresh the displayed name.
                    if (personalInfoData.rdnMaritalStatusId != null) {
                        res.find { it.id == personalInfoData.rdnMaritalStatusId }
                            ?.let { selectedObj ->
                                requireView().findViewById<FSEditText>(ViewIds.et_marital_status)
                                    .setText(selectedObj.name)
                                personalInfoData.rdnMaritalStatus = selectedObj.name;
                            }
                    }
                }

                // A minimum age that isn't numeric reaches setDatePickerMaxDate as null.
                baseData.countryConfig?.investorMinimumAge?.let {
                    // `datePickerDialog` is already built here, because `loadInitialData` runs
                    // only at the end of `onViewCreated`, after the dialog exists.
                    setDatePickerMaxDate(datePickerDialog, maxYear = it.toIntOrNull())
                }
            }

            is SignUpOrUpdatePersonalInfoFragmentData -> {
                // Success path: logs the create-account event without an error message, then moves
                // to the next step.
                viewModel.logEvent(
                    AnalyticsEvent.SIGN_UP_CREATE_ACCOUNT_EVENT, Bundle().apply {
                        putString(getString(R.string.country_code_platform_code), viewModel.personalInfo.code)
                        putString(getString(R.string.backend_status), ResultType.TYPE_SUCCESS.value)
                    })

                // Does nothing when the fragment is not attached to a navigation-listener host.
                rdnCallback?.onNext()
            }
            else -> {}
        }
    }

    /**
     * Drops the host reference so a detached fragment no longer holds it.
     */
    override fun onDetach() {
        super.onDetach()
        rdnCallback = null
    }

    /**
     * Fills every field from `personalInfoData`, wires the pickers and the continue button, and
     * asks the view model for master data last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(ViewIds.iv_top).setImageResource(R.drawable.ic_personal)
        requireView().findViewById<FSTextView>(ViewIds.tv_top_title).apply {
            text = getString(R.string.lbl_rdn_personal_info_title)
        }
        requireView().findViewById<FSTextView>(ViewIds.tv_top_content).apply {
            text = getString(R.string.lbl_rdn_personal_info_desc)
        }

        requireView().findViewById<FSTextView>(ViewIds.tv_continue).apply {
            text = getString(R.string.btn_continue)
        }

        // Name and birth date show whatever is stored, even if it is null.
        requireView().findViewById<FSEditText>(ViewIds.et_name).setText(personalInfoData.fullName)
        requireView().findViewById<FSEditText>(ViewIds.et_birth).setText(personalInfoData.dob)

        // The dialog opens on `birthDate` as it is now. Its callback updates `birthDate` and
        // writes the formatted date into the field. `DatePickerDialog` months are zero-based, and
        // the stored month follows that convention.
        datePickerDialog = DatePickerDialog(
            requireContext(),
            AlertDialog.THEME_HOLO_DARK,
            { _, year, monthOfYear, dayOfMonth ->
                birthDate.year = year
                birthDate.month = monthOfYear
                birthDate.day = dayOfMonth

                // The text written here is what `validateInputs` later copies into `dob`.
                val date = FSUtil.formatDate(year, monthOfYear, dayOfMonth)
                requireView().findViewById<FSEditText>(ViewIds.et_birth).setText(date)
            },
            birthDate.year,
            birthDate.month,
            birthDate.day
        )

        // Tapping the field opens the shared dialog; a null dialog does nothing.
        requireView().findViewById<FSEditText>(ViewIds.et_birth).setOnClickListener {
            datePickerDialog?.show()
        }

        // Shows the stored gender's label, or nothing when no gender is stored.
        requireView().findViewById<FSEditText>(ViewIds.et_gender).setText(personalInfoData.genderType?.getLabel(requireContext()))
        requireView().findViewById<FSEditText>(ViewIds.et_gender).setOnClickListener {
            val genders = resources.getStringArray(R.array.genders)
            showItemsDialog(genders, DialogInterface.OnClickListener { dialog, which ->
                personalInfoData.genderType = if (which == 0) Gender.TYPE_FEMALE else Gender.TYPE_MALE
                requireView().findViewById<FSEditText>(ViewIds.et_gender)
                    .setText(personalInfoData.genderType?.getLabel(requireContext()))
            })
        }

        // One picker instance serves both the citizenship field and the phone prefix. Each tap
        // sets a new listener, so the field that opened it last receives the choice.
        val countryPicker = CountryPickerDialog.newInstance("")

        // With no stored citizenship, the default is built from the user's country code used as the Locale
        // country.
        if (personalInfoData.citizenshipCountryName == null) {
            val country = countryPicker.getCountryByLocale(context, Locale("",viewModel.personalInfo.code))
            personalInfoData.citizenshipCountryName = country.name
            personalInfoData.citizenshipCountryCode = country.code
        } else {
            // Captures the citizenship code from before this edit. A null code becomes an empty
            // string, as in the default branch.
            countryCode = personalInfoData.citizenshipCountryCode ?: ""
        }

        requireView().findViewById<FSEditText>(ViewIds.et_citizenship)
            .setText(personalInfoData.citizenshipCountryName)
        requireView().findViewById<FSEditText>(ViewIds.et_citizenship).setOnClickListener {
            countryPicker.show(
                childFragmentManager,
                RdnPersonalInfoFragment::class.java.simpleName
            )
            // The listener is set right after `show`. It dismisses the picker, then stores and
            // displays the chosen name and code.
            countryPicker.setListener { name, code, dialCode, flagDrawableResID ->
                requireView().findViewById<FSEditText>(ViewIds.et_citizenship).apply {
                    countryPicker.searchEditText.hideKeyboard()
                    countryPicker.dismiss()
                    personalInfoData.citizenshipCountryName = name
                    personalInfoData.citizenshipCountryCode = code
                    setText(personalInfoData.citizenshipCountryName)
                }
            }
        }

        requireView().findViewById<FSEditText>(ViewIds.et_mother_maiden_name)
            .setText(personalInfoData.rdnMotherMaidenName)
        requireView().findViewById<FSEditText>(ViewIds.et_birth_place)
            .setText(personalInfoData.rdnBirthPlace)
        requireView().findViewById<FSEditText>(ViewIds.et_religion)
            .setText(personalInfoData.rdnReligion)
        requireView().findViewById<FSEditText>(ViewIds.et_marital_status)
            .setText(personalInfoData.rdnMaritalStatus)
        requireView().findViewById<FSEditText>(ViewIds.et_education)
            .setText(personalInfoData.rdnEducation)

        // The stored phoneCountryCode wins, otherwise the user's country code is used. Dial code and country
        // code are overwritten from the result each time the view is created.
        val phoneCountry = if(personalInfoData.phoneCountryCode == null) countryPicker.getCountryByLocale(context, Locale("",viewModel.personalInfo.code)) else countryPicker.getCountryByLocale(context, Locale("",personalInfoData.phoneCountryCode))
        // Both values are replaced with the resolved country. When the stored code is null, the
        // user's country is looked up instead.
        personalInfoData.phoneDialCode = phoneCountry.dialCode
        personalInfoData.phoneCountryCode = phoneCountry.code
        requireView().findViewById<FSEditText>(ViewIds.et_mobile).apply {
            setLeftIcon(phoneCountry.flag, phoneCountry.dialCode)
            setText(personalInfoData.phoneNumber)
        }
        // Tapping the left icon of the mobile field hides the keyboard and reopens the shared
        // picker for a phone country.
        requireView().findViewById<FSEditText>(ViewIds.et_mobile).setOnclickLeftListener {
            it.hideKeyboard()
            countryPicker.show(
                childFragmentManager,
                PersonalInfoFragment::class.java.simpleName
            )
            // Updates only the flag, dial code and phone country. The typed number stays as it is.
            countryPicker.setListener { name, code, dialCode, flagDrawableResID ->
                requireView().findViewById<FSEditText>(ViewIds.et_mobile).apply {
                    countryPicker.searchEditText.hideKeyboard()
                    setLeftIcon(flagDrawableResID, dialCode)
                    personalInfoData.phoneDialCode = dialCode
                    personalInfoData.phoneCountryCode = code
                    countryPicker.dismiss()
                }
            }
        }

        // For a signed-up user, the mobile field is hidden, which also skips its check in
        // `validateInputs`. Name, birth date and citizenship are locked.
        if (viewModel.isSignedUp()) {
            requireView().findViewById<FSEditText>(ViewIds.et_mobile).visibility = View.GONE
            requireView().findViewById<FSEditText>(ViewIds.et_name).isEnabled = false
            requireView().findViewById<FSEditText>(ViewIds.et_birth).isEnabled = false
            requireView().findViewById<FSEditText>(ViewIds.et_citizenship).isEnabled = false
        }

        // Continue validates, possibly clears the identity address, and submits. Nothing is sent
        // when validation fails.
        requireView().findViewById<FSEditText>(ViewIds.et_referral_remark).setText(personalInfoData.referralRemark)
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_continue).setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.SA_RDN_PERSONAL_INFO_CONTINUE_CLICK)
            it.hideKeyboard()

            // Validation also copies the text fields into `personalInfoData`, so the citizenship
            // check below and `submit` see the current values.
            if (validateInputs()) {
                // Switching citizenship to or from Indonesia invalidates the stored identity address
                if (countryCode != personalInfoData.citizenshipCountryCode && (countryCode == CurrencyType.TYPE_INDONESIA.code || personalInfoData.citizenshipCountryCode == CurrencyType.TYPE_INDONESIA.code)) {
                    rdnState.rdnIdentityAddress = null
                    rdnState.rdnIdentityAreaId = null
                    rdnState.rdnIdentityAreaName = null
                    rdnState.rdnIdentityZipCode = null

                    // Only a change away from Indonesia also marks residence as not the same as
                    // identity. For example, if `countryCode` was Indonesia's code and the user
                    // picks another country, the address is cleared and `rdnResSameIdentity`
                    // becomes false. With no stored citizenship, `countryCode` is empty, so a
                    // default of Indonesia also counts as a change.
                    if (countryCode == CurrencyType.TYPE_INDONESIA.code) {
                        personalInfoData.rdnResSameIdentity = false
                    }
                }

                // The same `personalInfoData` and `rdnState` objects are submitted; the result
                // comes back through `isCustomHandled` and `onBaseData`.
                viewModel.submit(personalInfoData, rdnState)
            }
        }

        // Runs after the date picker exists, so master data can set its date limit.
        viewModel.loadInitialData()
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure. Only that field gets an
     * error message, because every later check is guarded by `isValid`. Name, birth date, mother's
     * maiden name, birth place and a visible mobile number are copied into `personalInfoData` as
     * they pass.
     */
    private fun validateInputs(): Boolean {
        var isValid = true

        // Name and birth date are checked by their current text with `isValid`, not by the stored
        // values.
        if (requireView().findViewById<FSEditText>(ViewIds.et_name).text.toString()
                .isValid()
        ) {
            personalInfoData.fullName =
                requireView().findViewById<FSEditText>(ViewIds.et_name).text.toString()!!
        } else {
            requireView().findViewById<FSEditText>(ViewIds.et_name).apply {
                error = getString(R.string.msg_general_empty_invalid)
            }
            isValid = false
        }

        if (isValid) {
            if (requireView().findViewById<FSEditText>(ViewIds.et_birth).text.toString()
                    .isValid()
            ) {
                personalInfoData.dob =
                    requireView().findViewById<FSEditText>(ViewIds.et_birth).text.toString()!!
            } else {
                requireView().findViewById<FSEditText>(ViewIds.et_birth).apply {
                    error = getString(R.string.msg_general_empty_invalid)
                }
                isValid = false
            }
        }

        // Gender and citizenship are only checked for non-empty display text; their values were
        // already stored by the pickers.
        if (isValid) {
            if (!requireView().findViewById<FSEditText>(ViewIds.et_gender).text.toString()
                    .isValid()
            ) {
                requireView().findViewById<FSEditText>(ViewIds.et_gender).apply {
                    error = getString(R.string.msg_general_empty_invalid)
                }
                isValid = false
            }
        }

        if (isValid) {
            if (!requireView().findViewById<FSEditText>(ViewIds.et_citizenship).text.toString()
                    .isValid()
            ) {
                requireView().findViewById<FSEditText>(ViewIds.et_citizenship).apply {
                    error = getString(R.string.msg_general_empty_invalid)
                }
                isValid = false
            }
        }

        if (isValid) {
            if (requireView().findViewById<FSEditText>(ViewIds.et_mother_maiden_name).text.toString()
                    .isValid()
            ) {
                personalInfoData.rdnMotherMaidenName =
                    requireView().findViewById<FSEditText>(ViewIds.et_mother_maiden_name).text.toString()!!
            } else {
                requireView().findViewById<FSEditText>(ViewIds.et_mother_maiden_name)
                    .apply {
                        error = getString(R.string.msg_general_empty_invalid)
                    }
                isValid = false
            }
        }

        if (isValid) {
            if (requireView().findViewById<FSEditText>(ViewIds.et_birth_place).text.toString()
                    .isValid()
            ) {
                personalInfoData.rdnBirthPlace =
                    requireView().findViewById<FSEditText>(ViewIds.et_birth_place).text.toString()!!
            } else {
                requireView().findViewById<FSEditText>(ViewIds.et_birth_place).apply {
                    error = getString(R.string.msg_general_empty_invalid)
                }
                isValid = false
            }
        }

        // The three pick lists are checked by their stored code or id rather than the field text.
        // A label restored without a matching code still fails here.
        if (isValid) {
            if (personalInfoData.rdnReligionCode.isNullOrEmpty()) {
                requireView().findViewById<FSEditText>(ViewIds.et_religion).apply {
                    error = getString(R.string.msg_general_empty_invalid)
                }
                isValid = false
            }
        }

        if (isValid) {
            if (personalInfoData.rdnMaritalStatusId.isNullOrEmpty()) {
                requireView().findViewById<FSEditText>(ViewIds.et_marital_status).apply {
                    error = getString(R.string.msg_general_empty_invalid)
                }
                isValid = false
            }
        }

        if (isValid) {
            if (personalInfoData.rdnEducationCode.isNullOrEmpty()) {
                requireView().findViewById<FSEditText>(ViewIds.et_education).apply {
                    error = getString(R.string.msg_general_empty_invalid)
                }
                isValid = false
            }
        }

        if (isValid) {
            // Skipped when the field is hidden, as for a signed-up user, so the stored number is
            // kept unchanged.
            if(requireView().findViewById<FSEditText>(ViewIds.et_mobile).visibility == View.VISIBLE) {
                val mobileNumber =
                    requireView().findViewById<FSEditText>(ViewIds.et_mobile).text.toString()
                if (mobileNumber.isValid()) {
                    personalInfoData.phoneNumber = mobileNumber
                } else {
                    requireView().findViewById<FSEditText>(ViewIds.et_mobile).apply {
                        error = getString(R.string.msg_general_empty_invalid)
                    }
                    isValid = false
                }
            }
        }

        // Always saved, trimmed, even when validation failed; an empty remark is allowed.
        requireView().findViewById<FSEditText>(ViewIds.et_referral_remark).apply {
            personalInfoData.referralRemark = text.toString().trim()
        }

        return isValid
    }

    /**
     * Default starting date for the picker before any selection is made.
     */
    private class BirthDate {
        var day: Int = 1
        /**
         * Together with day 1 and month 1, this year sets the date the picker first opens on.
         */
        var year: Int = 2000
        var month: Int = 1
    }

}
