/*
 * Fills the email field from the launching intent, checks the typed email and asks the view model
 * for a reset link, then shows the outcome in a dialog. Results come back as ForgotPasswordResult
 * through onDataReady, and closing that dialog finishes the screen.
 */
package com.dornevo.investor.nui.launch.forgotPassword

import android.content.DialogInterface
import android.os.Bundle
import com.dornevo.dornevo.R
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.launch.forgotPassword.state.ForgotPasswordActivityData
import com.dornevo.investor.nui.launch.forgotPassword.state.ForgotPasswordResult
import com.dornevo.investor.util.hideKeyboard
import com.dornevo.investor.util2.InputValidator
import kotlinx.android.synthetic.main.activity_forgot_password.*

/**
 * Email in (prefilled from the log-in screen), reset link requested, result shown.
 */
class ForgotPasswordActivity :
    BaseActivity<ForgotPasswordResult, ForgotPasswordViewModelFactory, ForgotPasswordViewModel>() {

    override val layoutId: Int = R.layout.activity_forgot_password

    override val viewModelClass = ForgotPasswordViewModel::class.java

    override val requireLogin: Boolean = false

    override val toolbarTitle: String
        get() = getString(R.string.lbl_forgot_password_title)

    override fun showHomeAsUp() = true

    override fun initViews(savedInstanceState: Bundle?) {
        // A missing extra gives an empty field rather than a null text.
        et_email.setText(intent.getStringExtra("EXTRA_EMAIL") ?: "")

        btn_submit.setOnClickListener {
            btn_submit.hideKeyboard()
            val email = et_email.text.toString().trim()
            if (InputValidator.isValidEmail(email)) {
                viewModel.forgotPassword(email)
            } else {
                // An invalid email only marks the field, and no request is made.
                et_email.error = getString(R.string.msg_email_invalid)
            }
        }
    }

    override fun onDataReady(baseData: ForgotPasswordResult) {
        when (baseData) {
            is ForgotPasswordActivityData -> {
                // A null or empty server message falls back to the stock sent-text.
                val message = if (baseData.message.isNullOrEmpty()) getString(R.string.msg_forgot_password_sent) else baseData.message
                // Back to the log-in once the user has read the message.
                showDialog(message, DialogInterface.OnClickListener { _, _ -> finish() })
            }
        }
    }
}
