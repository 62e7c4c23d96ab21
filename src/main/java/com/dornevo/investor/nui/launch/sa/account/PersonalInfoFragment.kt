/*
 * Collects the user's name, birth date, gender, citizenship and, outside Singapore, a mobile
 * number and referral remark for the account setup flow. Each value is written into one
 * PersonalInfo2 object taken from the view model. onViewCreated first lets setupInputMode prefill
 * or reshape the form for the account's country, then fills the fields, wires the date, gender and
 * country pickers, and last asks the view model for country config. Continue validates the form
 * and sends the object to savePersonalInfo for Singapore or to signUp otherwise. Results come back
 * through onBaseData, which advances the host via SAListener, limits the birth date by the minimum
 * age, or returns to login after logout.
 */
package com.dornevo.investor.nui.launch.sa.account

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.Gender
import com.dornevo.investor.model.PersonalInfo2
import com.dornevo.investor.model.ResultType
import com.dornevo.investor.model.error.ResultException as BasicError
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.launch.sa.SAListener
import com.dornevo.investor.nui.launch.sa.results.FragmentData
import com.dornevo.investor.nui.launch.sa.results.GetPersonalInfoMasterDataSAFragmentData
import com.dornevo.investor.nui.launch.sa.results.LogoutSettingFragmentData
import com.dornevo.investor.nui.launch.sa.results.SaveSAFragmentData
import com.dornevo.investor.nui.launch.sa.results.SignUpOrUpdatePersonalInfoFragmentData as SignUpOrUpdatePersonalInfoFragmentError
import com.dornevo.investor.notice.event.LogoutNoticeEvent
import com.dornevo.investor.util.hideKeyboard
import com.dornevo.investor.util.setDatePickerMaxDate
import com.dornevo.investor.util.apiDateToDate
import com.dornevo.investor.util2.AppUtils
import com.dornevo.investor.util2.InputValidator
import kotlinx.android.synthetic.main.fragment_personal_info.*
import java.util.Calendar
import java.util.Locale
import countrypicker.listener.OnCountrySelectedListener
import countrypicker.ui.CountryPickerDialog

class PersonalInfoFragment : ViewModelFragment<FragmentData, AccountViewModelFactory, AccountViewModel>() {

    companion object {
        fun newInstance() = PersonalInfoFragment()
    }

    /**
     * Set in onAttach only when the host implements SAListener and cleared in onDetach; every call
     * goes through ?., so with no listener the navigation buttons do nothing.
     */
    private var listener: SAListener? = null
    /**
     * Created in onViewCreated; while it is null, isBirthDateValid accepts any date.
     */
    private var datePickerDialog: DatePickerDialog? = null
    /**
     * Minimum investor age as text from country config. It stays null until
     * GetPersonalInfoMasterDataSAFragmentData arrives and is shown in the age error dialog.
     */
    private var age: String? = null
    /**
     * Fixed for the fragment's lifetime; it reads viewModel.getAccount() on first use, so the view
     * model must be ready before any caller touches it.
     */
    private val isSingapore by lazy {
        viewModel.getAccount() == CurrencyType.TYPE_SINGAPORE
    }
    private val dateState = DateState()
    /**
     * The form handlers all write into the instance returned on first access, and that same
     * instance is what savePersonalInfo or signUp receives.
     */
    private val personalInfo: PersonalInfo2 by lazy {
        viewModel.getPersonalInfo()
    }

    /**
     * Parses the birth field with apiDateToDate and compares its milliseconds with the picker's
     * maxDate. A date equal to the limit passes and anything later fails. With no picker the check
     * returns true.
     */
    private fun isBirthDateValid(): Boolean {
        val maxDate = datePickerDialog?.datePicker?.maxDate
        val calendar = Calendar.getInstance()
        val birthDate = et_birth.text.toString().apiDateToDate()
        calendar.time = birthDate
        val selectedDate = calendar.timeInMillis
        if (maxDate == null) {
            return true
        }
        return selectedDate <= maxDate
    }

    /**
     * Checks the fields in a fixed order: name, birth date, gender, citizenship, then mobile
     * outside Singapore. It stops at the first empty or invalid one, so only that field shows an
     * error. Name, birth date and mobile are copied into personalInfo as they pass. Gender and
     * citizenship are only checked, because their pickers already stored the values.
     */
    private fun isFormValid(): Boolean {
        var isValid = true
        et_name.text.toString().also {
            if (InputValidator.isValid(it)) {
                personalInfo.fullName = it
            } else {
                et_name.error = getString(R.string.msg_general_empty_invalid)
                isValid = false
            }
        }
        if (isValid) {
            et_birth.text.toString().also {
                if (InputValidator.isValid(it)) {
                    personalInfo.dob = it
                } else {
                    et_birth.error = getString(R.string.msg_general_empty_invalid)
                    isValid = false
                }
            }
        }
        if (isValid) {
            et_gender.text.toString().also {
                if (!InputValidator.isValid(it)) {
                    et_gender.error = getString(R.string.msg_general_empty_invalid)
                    isValid = false
                }
            }
        }
        if (isValid) {
            et_citizenship.text.toString().also {
                if (!InputValidator.isValid(it)) {
                    et_citizenship.error = getString(R.string.msg_general_empty_invalid)
                    isValid = false
                }
            }
        }

        if (!isSingapore) {
            if (isValid) {
                et_mobile.text.toString().also {
                    if (InputValidator.isValid(it)) {
                        personalInfo.phoneNumber = it
                    } else {
                        et_mobile.error = getString(R.string.msg_general_empty_invalid)
                        isValid = false
                    }
                }
            }
            // Stored trimmed on every call outside Singapore, even when an earlier field failed
            // and even when empty.
            personalInfo.referralRemark = et_referral_remark.text.toString().trim()
        }

        return isValid
    }

    /**
     * Must run before onViewCreated copies personalInfo into the name, birth and gender fields,
     * since the Singapore branch may load prefilled values here.
     */
    private fun setupInputMode() {
        if (isSingapore) {
            et_mobile.visibility = View.GONE
            et_referral_remark.visibility = View.GONE
            btn_my_info_action.visibility = View.VISIBLE
            val setting = viewModel.getAccountSettings()
            // When settings carry details, the button switches to the manual flow and the details
            // are copied into personalInfo. Each field stays enabled unless its isEditable is
            // false; a missing flag counts as editable.
            if (setting?.details != null) {
                btn_my_info_action.text = getString(R.string.btn_sa_fillManually)
                btn_my_info_action.setOnClickListener {
                    listener?.openManualFlow()
                }
                setting.details?.run {
                    personalInfo.fullName = fullname?.value
                    et_name.isEnabled = fullname?.isEditable ?: true
                    personalInfo.dob = birthDate?.value
                    et_birth.isEnabled = birthDate?.isEditable ?: true
                    personalInfo.genderType = Gender.findByCode(
                            genderId?.value?.toInt(),
                            viewModel.getAccount()
                    )
                    et_gender.isEnabled = genderId?.isEditable ?: true

                    if (citizenshipCountryCode?.value != null) {
                        // A Locale with an empty language and only a country code yields that
                        // country's display name in the device language.
                        Locale("", citizenshipCountryCode?.value ?: "").run {
                            personalInfo.citizenshipCountryName = displayCountry
                        }
                        personalInfo.citizenshipCountryCode = citizenshipCountryCode?.value
                    }
                    et_citizenship.isEnabled = citizenshipCountryCode?.isEditable ?: true
                }
            } else {
                btn_my_info_action.text = getString(R.string.btn_sa_useMyInfo)
                btn_my_info_action.setOnClickListener {
                    listener?.openMyInfo()
                }
            }
        } else {
            // The phone country starts from the stored phoneCountryCode, or from the account's
            // country when none is stored. The result is written back, so personalInfo holds a
            // dial code and country code before submit.
            val countryPicker = CountryPickerDialog.newInstance("")
            et_mobile.visibility = View.VISIBLE
            et_referral_remark.visibility = View.VISIBLE
            val country = if (personalInfo.phoneCountryCode == null) {
                countryPicker.getCountryByLocale(context, Locale("", viewModel.getAccount().code))
            } else {
                countryPicker.getCountryByLocale(context, Locale("", personalInfo.phoneCountryCode ?: ""))
            }
            personalInfo.phoneDialCode = country.dialCode
            personalInfo.phoneCountryCode = country.code

            et_mobile.setLeftIcon(country.flag, country.dialCode)
            et_mobile.setText(personalInfo.phoneNumber)

            et_mobile.setOnclickLeftListener {
                it.hideKeyboard()
                countryPicker.show(childFragmentManager, PersonalInfoFragment::class.java.simpleName)
                // The listener is set again on every tap, replacing the previous one on the same
                // picker instance.
                countryPicker.setListener(object : OnCountrySelectedListener {
                    override fun onCountrySelected(countryName: String, countryCode: String, dialCode: String, iconRes: Int) {
                        countryPicker.searchEditText.hideKeyboard()
                        et_mobile.setLeftIcon(iconRes, dialCode)

                        personalInfo.phoneDialCode = dialCode
                        personalInfo.phoneCountryCode = countryCode
                        countryPicker.dismiss()
                    }
                })
            }

            et_referral_remark.setText(personalInfo.referralRemark)
        }
    }

    /**
     * Confirming the dialog does not return to the form: it dismisses and calls logout3.
     */
    private fun showAgeError() {
        val message = String.format(getString(R.string.lbl_personalInfo_ageError), age)
        showDialog(message, DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            viewModel.logout3()
        })
    }

    /**
     * Only logs failed signups for analytics and leaves handling to the base class. A BasicError
     * is turned into text by the activity's getErrorMessage; any other error uses its message, or
     * an empty string when there is none.
     */
    override fun isCustomHandled(baseData: FragmentData): Boolean {
        if (baseData is SignUpOrUpdatePersonalInfoFragmentError) {
            val message = if (baseData.error is BasicError) {
                (activity as BaseActivity<*, *, *>).getErrorMessage(baseData.error!! as BasicError)
            } else {
                baseData.error?.message ?: ""
            }
            viewModel.logEvent(AnalyticsEvent.SIGN_UP_CREATE_ACCOUNT_EVENT, Bundle().apply {
                putString(
                        getString(R.string.country_code_platform_code),
                        viewModel.getAccount().code)
                putString(
                        getString(R.string.backend_status),
                        ResultType.TYPE_ERROR.value)
                putString(
                        getString(R.string.backend_error_message),
                        message)
            })
        }
        return super.isCustomHandled(baseData)
    }

    /**
     * Signup data is logged as a success and then advances the flow, and a save advances directly.
     * Master data sets the birth date limit, and logout data returns to login.
     */
    override fun onBaseData(baseData: FragmentData) {
        if (baseData is SignUpOrUpdatePersonalInfoFragmentError) {
            viewModel.logEvent(AnalyticsEvent.SIGN_UP_CREATE_ACCOUNT_EVENT, Bundle().apply {
                putString(
                        getString(R.string.country_code_platform_code),
                        viewModel.getAccount().code)
                putString(
                        getString(R.string.backend_status),
                        ResultType.TYPE_SUCCESS.value)
            })
            listener?.onNext()
        } else if (baseData is SaveSAFragmentData) {
            listener?.onNext()
        } else if (baseData is GetPersonalInfoMasterDataSAFragmentData) {
            // The minimum age comes from country config. Non-numeric text reaches setDatePickerMaxDate as
            // null.
            age = baseData.countryConfig?.investorMinimumAge
            // When the config has no age, the picker keeps its previous limit and the age dialog
            // shows no value.
            age?.let {
                setDatePickerMaxDate(datePickerDialog, maxYear = it.toIntOrNull())
            }
        } else if (baseData is LogoutSettingFragmentData) {
            // The logout notice is posted before the login screen opens.
            viewModel.postNoticeEvent(LogoutNoticeEvent(true))
            Navigator.openLogin(context!!, clearTask = true)
        }
    }

    override fun getViewModelClass() = AccountViewModel::class.java

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SAListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_personal_info, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()
        // Logged on each resume, so returning to this screen from another activity counts again.
        viewModel.logEvent(AnalyticsEvent.SA_PERSONAL_VIEW)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before the setText calls below, which show the values it may have prefilled.
        setupInputMode()
        iv_top.setImageResource(R.drawable.ic_personal)
        tv_top_title.text = getString(R.string.lbl_sa_personal_title)
        tv_top_content.text = getString(R.string.lbl_sa_personal_description)
        tv_continue.text = getString(R.string.btn_continue)
        et_name.setText(personalInfo.fullName)
        et_birth.setText(personalInfo.dob)
        et_gender.setText(personalInfo.genderType?.getLabel(context!!))
        // The picker opens on DateState's date. Its month argument is zero-based, so the default
        // month 1 means February. A chosen date is formatted by AppUtils.formatDate and only
        // written to the text field; isFormValid later copies it into personalInfo.dob.
        datePickerDialog = DatePickerDialog(context!!, DatePickerDialog.THEME_HOLO_DARK, DatePickerDialog.OnDateSetListener { _, _year, _month, _dayOfMonth ->
            dateState.run {
                this.year = _year
                this.month = _month
                this.day = _dayOfMonth
            }
            val dob = AppUtils.formatDate(_year, _month, _dayOfMonth)
            et_birth.setText(dob)
        }, dateState.year, dateState.month, dateState.day)
        et_birth.setOnClickListener {
            datePickerDialog?.show()
        }
        et_gender.setOnClickListener {
            val items = resources.getStringArray(R.array.genders)
            // Index 0 of R.array.genders maps to female and every other index to male, so the
            // array order must match this mapping.
            showItemsDialog(items, DialogInterface.OnClickListener { _, which ->
                personalInfo.genderType = when (which) {
                    0 -> {
                        Gender.TYPE_FEMALE
                    }
                    else -> {
                        Gender.TYPE_MALE
                    }
                }
                et_gender.setText(personalInfo.genderType?.getLabel(context!!))
            })

        }

        // This picker is separate from the mobile one in setupInputMode. Citizenship defaults to
        // the account's country when no name is stored yet.
        val countryPicker = CountryPickerDialog.newInstance("")
        if (personalInfo.citizenshipCountryName == null) {
            countryPicker.getCountryByLocale(context, Locale("", viewModel.getAccount().code)).run {
                personalInfo.citizenshipCountryName = this.name
                personalInfo.citizenshipCountryCode = this.code
            }
        }
        et_citizenship.setText(personalInfo.citizenshipCountryName)
        et_citizenship.setOnClickListener {
            countryPicker.show(childFragmentManager, PersonalInfoFragment::class.java.simpleName)
            countryPicker.setListener(object : OnCountrySelectedListener {
                override fun onCountrySelected(countryName: String, countryCode: String, dialCode: String, iconRes: Int) {
                    countryPicker.searchEditText.hideKeyboard()
                    countryPicker.dismiss()
                    personalInfo.citizenshipCountryName = countryName
                    personalInfo.citizenshipCountryCode = countryCode
                    et_citizenship.setText(personalInfo.citizenshipCountryName)
                }
            })
        }

        // For Singapore, saving happens only when the birth date is within the picker's limit;
        // otherwise the age dialog appears. Other countries sign up with no age check here.
        // Results arrive later in onBaseData.
        cl_continue.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.SA_PERSONAL_CONTINUE_CLICK)
            cl_continue.hideKeyboard()
            if (isFormValid()) {
                if (isSingapore) {
                    if (isBirthDateValid()) {
                        viewModel.savePersonalInfo(personalInfo)
                    } else {
                        showAgeError()
                    }
                } else {
                    viewModel.signUp(personalInfo)
                }
            }
        }

        // Called last, so datePickerDialog already exists when the config result sets its maximum
        // date.
        viewModel.loadCountryConfig()
    }

    // Date the picker opens on; updated with each picked date
    private class DateState {
        var year: Int = 2000
        var month: Int = 1
        var day: Int = 1
    }
}
