package com.dornevo.investor.nui.launch.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.biometric.BiometricStage
import app.network.client.Step
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.BiometricMode
import com.dornevo.investor.model.EntrySource
import com.dornevo.investor.model.NextStepOrigin
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.FingerprintFragment
import com.dornevo.investor.nui.launch.login.state.DirectLoginActivityData
import com.dornevo.investor.nui.launch.login.state.LoginResult
import com.dornevo.investor.util.hideKeyboard
import com.dornevo.investor.util2.InputValidator
import kotlinx.android.synthetic.main.activity_login.*

/**
 * Email + password log-in, or biometric log-in where it is set up. The step the server returns
 * leads to confirming the phone number, two-factor authentication, onboarding or the hall.
 */
class LoginActivity : FingerprintFragment<LoginResult, LoginViewModelFactory, LoginViewModel>() {

    // The password typed here; saved (encrypted) when biometric log-in is registered after it.
    private var typedPassword = ""

    // A dashboard result kept while the biometric registration prompt is shown.
    private var pendingResult: DirectLoginActivityData? = null

    override val layoutId: Int = R.layout.activity_login

    override val viewModelClass = LoginViewModel::class.java

    override val requireLogin: Boolean = false

    override val toolbarTitle: String
        get() = getString(R.string.lbl_sign_in_title)

    override fun showHomeAsUp() = true

    override val password: String
        get() = typedPassword

    override fun initViews(savedInstanceState: Bundle?) {
        et_email.setText(viewModel.getSavedEmail())

        btn_sign_in.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.SIGN_IN_LOGIN_CLICK)
            btn_sign_in.hideKeyboard()
            if (validateInput()) {
                typedPassword = et_password.text.toString()
                viewModel.signIn(et_email.text.toString().trim(), typedPassword, true)
            }
        }

        tv_forgot_password.setOnClickListener {
            Navigator.openForgotPassword(this, et_email.text.toString().trim())
        }
    }

    override fun onViewReady() {
        // Biometric log-in is offered when it is fully set up for the saved account.
        if (viewModel.getLoginInfo() == BiometricMode.TYPE_BIOMETRIC_ENABLED && viewModel.getSavedEmail().isNotEmpty()) {
            requestStage(BiometricStage.EXISTING_BIOMETRIC, false)
        }
    }

    private fun validateInput(): Boolean {
        var valid = true
        if (!InputValidator.isValidEmail(et_email.text.toString().trim())) {
            et_email.error = getString(R.string.msg_email_invalid)
            valid = false
        }
        if (!InputValidator.isNotEmpty(et_password.text.toString())) {
            et_password.error = getString(R.string.msg_general_empty_invalid)
            valid = false
        }
        return valid
    }

    override fun onDataReady(baseData: LoginResult) {
        when (baseData) {
            is DirectLoginActivityData -> when (baseData.loginNextStep) {
                Step.STEP_VERIFY ->
                    Navigator.openCpn(this, NextStepOrigin.FROM_NEXT_STEP_VERIFY, REQUEST_CPN, baseData.signInSilently)
                Step.STEP_2FA ->
                    Navigator.openTwoFa(
                        this, NextStepOrigin.FROM_NEXT_STEP_2FA, number = baseData.number,
                        requestCode = REQUEST_TWO_FA, signInSilently = baseData.signInSilently
                    )
                Step.STEP_DASHBOARD, null -> onSignedIn(baseData)
            }
        }
    }

    private fun onSignedIn(result: DirectLoginActivityData) {
        viewModel.logEvent(AnalyticsEvent.SIGN_IN_LOGIN_EVENT)
        // After a typed password, biometric log-in is offered for registration first; its errors
        // (a skipped set-up) are reported, so that onError goes on to the next screen.
        if (result.fromInput == true && viewModel.getLoginInfo() == BiometricMode.TYPE_BIOMETRIC_NEW) {
            pendingResult = result
            if (requestStage(BiometricStage.REGISTER_NEW_BIOMETRIC, true)) {
                return
            }
            pendingResult = null
        }
        openNextScreen(result)
    }

    override fun onFingerprintStageDone() {
        pendingResult?.let {
            pendingResult = null
            openNextScreen(it)
        }
    }

    private fun openNextScreen(result: DirectLoginActivityData) {
        val step = result.stepV2
        when {
            viewModel.isEligibleForRdn() -> Navigator.openRdn(this, EntrySource.FROM_SIGN_IN)
            step != null && viewModel.advanceStepV2(step) ->
                Navigator.openCountryOnboarding(this, viewModel.userProfile, true, EntrySource.FROM_SIGN_IN)
            else -> Navigator.openMain(this, viewModel.getStartTab())
        }
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Two-factor passed: the session holds the token, so the member is loaded.
            REQUEST_TWO_FA -> if (resultCode == Activity.RESULT_OK) {
                viewModel.refreshUserInfo(data?.getBooleanExtra("EXTRA_SIGN_IN_SILENTLY", false) ?: false)
            }
            // Phone number confirmed: the log-in is made again.
            REQUEST_CPN -> if (resultCode == Activity.RESULT_OK && typedPassword.isNotEmpty()) {
                viewModel.signIn(et_email.text.toString().trim(), typedPassword, true)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        private const val REQUEST_CPN = 11
        private const val REQUEST_TWO_FA = 12
    }
}
