/*
 * Runs the account sign-up screen: a per-country consent checkbox with links, password rule
 * feedback as the user types, a Singapore-only mobile field with a country picker, and a "how did
 * you find us" choice list. A tap on the sign-up button runs validateForm, then
 * viewModel.checkUser. The view model's answer returns through onDataReady. A
 * CheckUserSignUpActivityData either triggers viewModel.signUp (Singapore) or opens onboarding
 * directly. A SignUpOrUpdateSignUpActivityData is logged as a success in onDataReady or as an
 * error in shouldHandleBaseData. The password watchers keep error markers on the fields, which
 * validateForm later reads, and phoneCountry carries the picked country and the number from the
 * picker and validation into signUp.
 */
package com.dornevo.investor.nui.launch.signUp

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.dornevo.dornevo.R
import com.dornevo.dornevo.R.layout
import com.dornevo.dornevo.R.string
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.util2.BuildEnvironment as AppEnvironment
import com.dornevo.investor.util2.InputValidator
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.EntrySource
import com.dornevo.investor.model.ResultType
import com.dornevo.investor.model.error.ResultException as BasicError
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.launch.signUp.h.CheckUserSignUpActivityData
import com.dornevo.investor.nui.launch.signUp.h.HowDidYouFindUsSignUpActivityData
import com.dornevo.investor.nui.launch.signUp.h.SignUpActivityState
import com.dornevo.investor.nui.launch.signUp.h.SignUpOrUpdateSignUpActivityData
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.util.hideKeyboard
import com.mukesh.countrypicker.CountryPicker
import kotlinx.android.synthetic.main.activity_sign_up.*
import java.util.Locale

/**
 * Sign up activity
 */
class SignUpActivity : BaseActivity<SignUpActivityState, SignUpViewModelFactory, SignUpViewModel>() {

    /**
     * Evaluated once, on first access, from viewModel.country. Later reads reuse that result even
     * if the view model's country changed.
     */
    private val isSingapore by lazy { viewModel.country == CurrencyType.TYPE_SINGAPORE }

    private val phoneCountry by lazy { PhoneCountry() }

    override val viewModelClass = SignUpViewModel::class.java

    /**
     * A getter, so the environment flag is checked again on every read rather than cached.
     */
    override val toolbarTitle: String get() = if (AppEnvironment.isFsEnv) {
        getString(string.btn_create_account)
    } else {
        getString(string.btn_create_account_MK)
    }

    override fun showHomeAsUp(): Boolean = true

    override val requireLogin: Boolean = false

    override val layoutId: Int = layout.activity_sign_up

    /**
     * Only the Indonesia, Singapore and Malaysia branches bind the consent checkbox. For every
     * country bound here the box starts unchecked, so the sign-up button stays disabled until the
     * user ticks it.
     */
    override fun initViews(savedInstanceStateSnapshot: Bundle?) {
        when (viewModel.country) {
            CurrencyType.TYPE_INDONESIA -> {
                val lblSignUpService = getString(string.lbl_signUp_service)
                val lblSignUpTerms = getString(string.lbl_signUp_terms)
                val lblSignUpRdp2p = getString(string.lbl_signUp_rdp2p)
                val lblSignUpDataPrivacy = getString(string.lbl_signUp_dataPrivacy)
                // The clicked link is identified by comparing its text with these three labels.
                // The labels must therefore differ, or an earlier branch of the when would capture
                // clicks meant for a later one.
                cliv_service.bind(
                    msg = lblSignUpService,
                    list = listOf(
                        lblSignUpTerms,
                        lblSignUpRdp2p,
                        lblSignUpDataPrivacy
                    ),
                    onLinkClick = { action ->
                        when (action) {
                            lblSignUpTerms ->
                                Navigator.openUrl(this, viewModel.getTermsOfServiceUrl())
                            lblSignUpRdp2p ->
                                Navigator.openUrl(this, viewModel.getRdp2pNoticeUrl())
                            lblSignUpDataPrivacy ->
                                Navigator.openUrl(this, viewModel.getPrivacyNoticeUrlId())
                        }
                    },
                    initialChecked = false,
                    onCheckedChange = { isChecked ->
                        setSignUpButtonEnabled(isChecked == true)
                    }
                )
            }
            CurrencyType.TYPE_SINGAPORE -> {
                cliv_service.bind(
                    msg = getString(string.lbl_signUp_service_SG),
                    list = listOf(getString(string.lbl_signUp_privacy_notice_SG)),
                    onLinkClick = {
                        Navigator.openUrl(this, viewModel.getPrivacyNoticeUrlSg())
                    },
                    initialChecked = false,
                    onCheckedChange = { isChecked ->
                        setSignUpButtonEnabled(isChecked == true)
                    }
                )
            }
            CurrencyType.TYPE_MALAYSIA -> {
                cliv_service.bind(
                    msg = getString(string.lbl_signUp_service_MY),
                    list = listOf(getString(string.lbl_signUp_privacy_notice_MY)),
                    onLinkClick = {
                        Navigator.openUrl(this, viewModel.getPrivacyNoticeUrlMy())
                    },
                    initialChecked = false,
                    onCheckedChange = { isChecked ->
                        setSignUpButtonEnabled(isChecked == true)
                    }
                )
            }
        }
        et_email.disableSelection()
        et_password.disableSelection()
        et_password_confirm.disableSelection()
        et_mobile.disableSelection()

        et_email.setText(viewModel.email)

        // A password edit can make or break a match with the confirm field, so both fields are
        // re-checked here. Errors are only reassigned when they differ, which avoids re-setting a
        // value that is already shown.
        et_password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val newPassword = s?.toString()

                if (InputValidator.isNotEmpty(newPassword)) {
                    val confirmPassword = et_password_confirm.text.toString()
                    if (InputValidator.isNotEmpty(confirmPassword)) {
                        if (confirmPassword == newPassword) {
                            if (et_password_confirm.error != null) {
                                et_password_confirm.error = null
                            }
                        } else {
                            if (et_password_confirm.error != getString(string.msg_password_not_same)) {
                                et_password_confirm.error = getString(string.msg_password_not_same)
                            }
                        }
                    }
                    // The non-null assertion relies on isNotEmpty having rejected a null value
                    // before this point.
                    val isAllPasswordRulesMet = updatePasswordRules(newPassword!!, false)
                    if (isAllPasswordRulesMet) {
                        if (et_password.error != null) {
                            et_password.error = null
                        }
                    } else {
                        if (et_password.error != " ") {
                            // A single space marks the field as failing without showing message
                            // text. validateForm treats any non-null error as a failure.
                            et_password.error = " "
                        }
                    }
                } else {
                    // Clearing the password only resets the three rule indicators to neutral. Any
                    // error set on et_password earlier stays in place, so validateForm keeps
                    // rejecting the form until a password meeting all rules is typed.
                    updatePasswordRules(reset = true)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        et_password_confirm.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The confirm text is compared with the password as typed.
                val confirmPassword = s?.toString()
                if (InputValidator.isNotEmpty(confirmPassword)) {
                    val password = et_password.text.toString()
                    if (password == confirmPassword) {
                        et_password_confirm.error = null
                    } else {
                        et_password_confirm.error = getString(string.msg_password_not_same)
                    }
                } else {
                    // An empty confirm field clears its error here. validateForm reports emptiness
                    // on its own when the button is pressed.
                    et_password_confirm.error = null
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // The click is logged before validation, so failed attempts are counted too. The detail
        // remark is read only while its field is visible, and null is sent otherwise.
        btn_sign_up.setOnClickListener {
            it.hideKeyboard()
            viewModel.logEvent(AnalyticsEvent.SIGN_UP_CREATE_ACCOUNT_CLICK)
            if (validateForm()) {
                val howDidYouFindUs = et_how_did_you_find_us.text.toString().trim()
                var howDidYouFindUsRemark: String? = null
                if (et_how_did_you_find_us_detail.isVisible) {
                    howDidYouFindUsRemark = et_how_did_you_find_us_detail.text.toString().trim()
                }

                val email = et_email.text.toString().trim()
                val password = et_password.text.toString().trim()

                // On success the result comes back to onDataReady as CheckUserSignUpActivityData.
                viewModel.checkUser(
                    email = email,
                    password = password,
                    howDidYouFindUs = howDidYouFindUs,
                    howDidYouFindUsDetail = howDidYouFindUsRemark
                )
            }
        }

        // For Singapore, the picker's starting country comes from a Locale built with an empty
        // language and the view model's country code. phoneCountry is filled here, so a user who
        // never opens the picker still submits that default country and dial code.
        if (isSingapore) {
            et_mobile.visibility = View.VISIBLE
            val picker = CountryPicker.newInstance("")
            val country = picker.getCountryByLocale(
                this,
                Locale(
                    "",
                    viewModel.country.code
                )
            )
            phoneCountry.countryCode = country.code
            phoneCountry.dialCode = country.dialCode
            et_mobile.setLeftIcon(country.flag, country.dialCode)
            et_mobile.setOnclickLeftListener { buttonView ->
                buttonView.hideKeyboard()
                picker.show(supportFragmentManager, SignUpActivity::class.java.simpleName)
                // The listener is attached each time the picker is opened. Picking a country
                // updates phoneCountry and the field icon, then closes the picker.
                picker.setListener { _, countryCode, dialCode, flagDrawableResID ->
                    picker.requireView().hideKeyboard()

                    phoneCountry.countryCode = countryCode
                    phoneCountry.dialCode = dialCode

                    et_mobile.setLeftIcon(flagDrawableResID, dialCode)
                    picker.dismiss()
                }
            }
            et_referral_remark.visibility = View.VISIBLE
        } else {
            et_mobile.visibility = View.GONE
            et_referral_remark.visibility = View.GONE
        }

        // The options come back through the HowDidYouFindUsSignUpActivityData branch of
        // onDataReady. Until then the choice field keeps its layout visibility.
        viewModel.loadHowDidYouFindUsOptions(this)
    }

    /**
     * Dispatches on the concrete state type. Types not matched here are ignored by this method.
     */
    override fun onDataReady(baseData: SignUpActivityState) {
        if (baseData is CheckUserSignUpActivityData) {
            // After checkUser succeeds, Singapore needs a second step, signUp. The referral and
            // "how did you find us" fields are read again at this point, so edits made since the
            // button tap are sent. The phone number is the one validateForm stored in
            // phoneCountry.
            if (isSingapore) {
                val referralRemark = et_referral_remark.text.toString().trim()
                val howDidYouFindUs = et_how_did_you_find_us.text.toString().trim()

                var howDidYouFindUsRemark: String? = null
                if (et_how_did_you_find_us_detail.isVisible) {
                    howDidYouFindUsRemark = et_how_did_you_find_us_detail.text.toString().trim()
                }

                viewModel.signUp(
                    code = phoneCountry.countryCode,
                    dialCode = phoneCountry.dialCode,
                    number = phoneCountry.phoneNumber,
                    referralRemark = referralRemark,
                    howDidYouFindUs = howDidYouFindUs,
                    howDidYouFindUsDetail = howDidYouFindUsRemark
                )
            } else {
                Navigator.openCountryOnboarding(
                    context = this,
                    countryType = viewModel.country,
                    clearTask = false,
                    originFrom = EntrySource.FROM_SIGN_UP
                )
            }
        } else if (baseData is SignUpOrUpdateSignUpActivityData) {
            // Analytics keys come from string resources, and the status is the success value. The
            // error path is logged in shouldHandleBaseData.
            viewModel.logEvent(AnalyticsEvent.SIGN_UP_CREATE_ACCOUNT_EVENT, bundleOf(
                getString(string.country_code_platform_code) to viewModel.country.code,
                getString(string.backend_status) to ResultType.TYPE_SUCCESS.value
            ))
            Navigator.openCountryOnboarding(
                context = this,
                countryType = viewModel.country,
                clearTask = false,
                originFrom = EntrySource.FROM_SIGN_UP
            )
        } else if (baseData is HowDidYouFindUsSignUpActivityData) {
            val items = baseData.howDidYouFindUsOptions
            // A null list leaves the field with its layout visibility and no click handler, so it
            // cannot be filled.
            if (items != null) {
                et_how_did_you_find_us.visibility = View.VISIBLE
                // Null option texts show as empty entries. The dialog position indexes both
                // actions and items because map keeps the order.
                val actions = items.map { it.text.orEmpty() }.toTypedArray()
                et_how_did_you_find_us.setOnClickListener {
                    showItemsDialog(actions, DialogInterface.OnClickListener { _, position ->
                        et_how_did_you_find_us.setText(actions[position])
                        // The option's flag decides whether the free-text detail field is
                        // required. Hiding it also makes validateForm and the click handler skip
                        // it.
                        val withDetail = items[position].flag
                        if (withDetail) {
                            et_how_did_you_find_us_detail.visibility = View.VISIBLE
                        } else {
                            et_how_did_you_find_us_detail.visibility = View.GONE
                        }
                    })
                }
            }
        }
    }

    /**
     * Logs the failure analytics event for SignUpOrUpdateSignUpActivityData, then hands the
     * decision to the base class. The message comes from getErrorMessage for ResultException
     * errors, otherwise from the throwable's message, and is null when there is no error.
     */
    override fun shouldHandleBaseData(baseData: SignUpActivityState): Boolean {
        if (baseData is SignUpOrUpdateSignUpActivityData) {
            val backendError = baseData.error
            val errorMessage = if (backendError is BasicError) {
                getErrorMessage(backendError)
            } else {
                baseData.error?.message
            }
            viewModel.logEvent(AnalyticsEvent.SIGN_UP_CREATE_ACCOUNT_EVENT, bundleOf(
                getString(string.country_code_platform_code) to viewModel.country.code,
                getString(string.backend_status) to ResultType.TYPE_ERROR.value,
                getString(string.backend_error_message) to errorMessage
            ))
        }
        return super.shouldHandleBaseData(baseData)
    }

    /**
     * With reset set, all three indicators go neutral and the method returns true without checking
     * anything. Otherwise each rule is checked on its own, with no early exit, so every indicator
     * is refreshed. The result is true only when all three pass. Example: a password that passes
     * rules one and three but fails rule two turns only rule two yellow and returns false.
     */
    private fun updatePasswordRules(password: String = "", reset: Boolean = false): Boolean {
        var ruleMet = true

        if (reset) {
            this.findViewById<FSTextView>(R.id.tv_password_rule_one).applyConfig(FSTextView.TextStyle.CONFIG_WHITE80_14)
            this.findViewById<FSTextView>(R.id.tv_password_rule_one).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.bg_circle_white), null, null, null)

            findViewById<FSTextView>(R.id.tv_password_rule_two).applyConfig(FSTextView.TextStyle.CONFIG_WHITE80_14)
            this.findViewById<FSTextView>(R.id.tv_password_rule_two).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.bg_circle_white), null, null, null)

            findViewById<FSTextView>(R.id.tv_password_rule_three).applyConfig(FSTextView.TextStyle.CONFIG_WHITE80_14)
            this.findViewById<FSTextView>(R.id.tv_password_rule_three).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.bg_circle_white), null, null, null)

            return true
        }

        if (!InputValidator.isRuleOneMet(password)) {
            ruleMet = false
            this.findViewById<FSTextView>(R.id.tv_password_rule_one).applyConfig(FSTextView.TextStyle.CONFIG_YELLOW_14)
            this.findViewById<FSTextView>(R.id.tv_password_rule_one).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.bg_circle_yellow), null, null, null)
        } else {
            this.findViewById<FSTextView>(R.id.tv_password_rule_one).applyConfig(FSTextView.TextStyle.CONFIG_WHITE80_14)
            this.findViewById<FSTextView>(R.id.tv_password_rule_one).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.bg_circle_white), null, null, null)
        }

        if (!InputValidator.isRuleTwoMet(password)) {
            ruleMet = false
            this.findViewById<FSTextView>(R.id.tv_password_rule_two).applyConfig(FSTextView.TextStyle.CONFIG_YELLOW_14)
            this.findViewById<FSTextView>(R.id.tv_password_rule_two).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.bg_circle_yellow), null, null, null)
        } else {
            this.findViewById<FSTextView>(R.id.tv_password_rule_two).applyConfig(FSTextView.TextStyle.CONFIG_WHITE80_14)
            this.findViewById<FSTextView>(R.id.tv_password_rule_two).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.bg_circle_white), null, null, null)
        }
        if (!InputValidator.isRuleThreeMet(password)) {
            ruleMet = false
            this.findViewById<FSTextView>(R.id.tv_password_rule_three).applyConfig(FSTextView.TextStyle.CONFIG_YELLOW_14)
            this.findViewById<FSTextView>(R.id.tv_password_rule_three).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.bg_circle_yellow), null, null, null)
        } else {
            this.findViewById<FSTextView>(R.id.tv_password_rule_three).applyConfig(FSTextView.TextStyle.CONFIG_WHITE80_14)
            this.findViewById<FSTextView>(R.id.tv_password_rule_three).setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.bg_circle_white), null, null, null)
        }

        return ruleMet
    }

    /**
     * The checks run in a fixed order, and each later block runs only while isValid is still true.
     * Only the first failing field gets a message. Example: an invalid email sets only the email
     * error and skips the password, mobile and choice checks. As a side effect, a valid Singapore
     * form stores the mobile number in phoneCountry, which onDataReady later sends to signUp.
     */
    private fun validateForm(): Boolean {
        var isValid = true

        val email = et_email.text.toString().trim()
        if (!InputValidator.isValidEmail(email)) {
            isValid = false
            et_email.error = getString(string.msg_email_invalid)
        } else if (et_password.error != null || et_password_confirm.error != null) {
            isValid = false
        } else {
            val password = et_password.text.toString().trim()
            isValid = InputValidator.isNotEmpty(password)
            if (!isValid) {
                et_password.error = getString(string.msg_password_empty)
            } else {
                val confirmPassword = et_password_confirm.text.toString().trim()
                isValid = InputValidator.isNotEmpty(confirmPassword)
                if (!isValid) {
                    et_password_confirm.error = getString(string.msg_password_empty)
                }
            }
        }

        if (isValid && isSingapore) {
            // The number is stored untrimmed, exactly as typed, without the dial code, which is
            // kept separately in phoneCountry.
            val rawMobileNumber = et_mobile.text.toString()
            if (InputValidator.isNotEmpty(rawMobileNumber)) {
                phoneCountry.phoneNumber = rawMobileNumber
            } else {
                et_mobile.error = getString(string.msg_general_empty_invalid)
                isValid = false
            }
        }

        if (isValid) {
            val howDidYouFindUs = et_how_did_you_find_us.text.toString()
            if (!InputValidator.isNotEmpty(howDidYouFindUs)) {
                et_how_did_you_find_us.error = getString(string.msg_general_empty_invalid)
                isValid = false
            }
        }

        if (isValid) {
            // The detail is required only when the chosen option's flag made the field visible.
            if (et_how_did_you_find_us_detail.isVisible) {
                val howDidYouFindUsRemark = et_how_did_you_find_us_detail.text.toString()
                if (!InputValidator.isNotEmpty(howDidYouFindUsRemark)) {
                    et_how_did_you_find_us_detail.error = getString(string.msg_general_empty_invalid)
                    isValid = false
                }
            }
        }

        return isValid
    }

    /**
     * The button is enabled only when the callback value is true and the checkbox also reports
     * itself checked.
     */
    private fun setSignUpButtonEnabled(isChecked: Boolean) {
        btn_sign_up.isEnabled = isChecked && cliv_service.isChecked()
    }

    /**
     * A mutable holder shared by the picker listener, validateForm and onDataReady. Its fields
     * start as empty strings until they are filled.
     */
    private class PhoneCountry {

        var countryCode: String = ""

        var dialCode: String = ""

        var phoneNumber: String = ""
    }
}
