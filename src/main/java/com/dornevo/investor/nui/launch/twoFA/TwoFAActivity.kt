/*
 * Runs the one-time-code screen. It reads the origin, dial code, number and key from the launching
 * intent, then sends any six-character code typed into the pin view to the view model for
 * checking. After a 60-second countdown it offers to resend the code by SMS or by voice call. View
 * model results arrive in onDataReady: a send result restarts the countdown, and a check result
 * either returns RESULT_OK to the caller or opens the done screen with request code 295, whose OK
 * result is then passed back. Countdown subscriptions are collected in disposables and disposed in
 * onDestroy.
 */
package com.dornevo.investor.nui.launch.twoFA

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.NextStepOrigin
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.network.model.FSNetworkError
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.launch.twoFA.state.CheckVerifyTwoFAActivityData as CheckVerifyTwoFAData
import com.dornevo.investor.nui.launch.twoFA.state.SendVerifyTwoFAActivityData as SendVerifyTwoFAData
import com.dornevo.investor.nui.launch.twoFA.state.TwoFAStateData
import com.dornevo.investor.notice.event.LogoutNoticeEvent
import com.dornevo.investor.util.hideKeyboard
import com.dornevo.investor.util.createHyperLinkText as setClickableText
import com.dornevo.investor.util.showKeyboard
import app.network.client.VerificationType
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.activity_two_fa.*
import java.util.concurrent.TimeUnit

class TwoFAActivity : BaseActivity<TwoFAStateData, TwoFAViewModelFactory, TwoFAViewModel>() {
    private enum class ViewState {
        STATE_IDLE,
        STATE_COUNT_DOWN
    }

    /**
     * Per-screen inputs that initViews overwrites from intent extras; otp holds the latest pin
     * text and key is passed with every verifyCode call.
     */
    private class TwoFAParams {
        var from = NextStepOrigin.FROM_NEXT_STEP_2FA
        var code: String = ""
        var number: String = ""
        var otp: String? = null
        var key: String? = null
    }

    private val disposables = CompositeDisposable()
    /**
     * Created on first access; initViews fills it before any listener or result handler reads it.
     */
    private val stateLazy = lazy { TwoFAParams() }
    private val params get() = stateLazy.value
    /**
     * Copied from the intent, put into every RESULT_OK intent this screen sets, and forwarded to
     * the change-number screen.
     */
    private var signInSilently = false

    override val viewModelClass = TwoFAViewModel::class.java

    override val layoutId: Int = R.layout.activity_two_fa

    override fun showHomeAsUp(): Boolean = true

    override val requireLogin: Boolean = false

    /**
     * Home behaves like back: for the 2FA origin it posts a logout notice before the default
     * handling.
     */
    override fun shouldInterceptHomeClick(): Boolean {
        logoutIfFromNextStep()
        return super.shouldInterceptHomeClick()
    }

    override fun initViews(savedInstanceState: Bundle?) {

        params.apply {
            // A missing extra keeps the default, except key, which becomes null when absent.
            from = NextStepOrigin.fromValue(intent.getIntExtra("EXTRA_FROM", from.value))
            code = intent.getStringExtra("EXTRA_CODE") ?: code
            number = intent.getStringExtra("EXTRA_NUMBER") ?: number
            key = intent.getStringExtra("EXTRA_KEY")
        }
        signInSilently = intent.getBooleanExtra("EXTRA_SIGN_IN_SILENTLY", false)
        // Leaves out the separator when there is no dial code, e.g. code "+1" and number "5550100"
        // give "+1 5550100", while code "" gives "5550100".
        val numberCode = if (params.code.isEmpty()) params.number else "${params.code} ${params.number}"
        tv_desc.text = getString(R.string.lbl_otp_header_message).format(numberCode)
        piv_pin.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // The sixth character hides the keyboard and, through the check below, submits the
                // code without a button tap.
                if (editable?.length == 6) {
                    piv_pin.hideKeyboard()
                }
                // Stored on every edit so the verify button always reads the current text.
                params.otp = editable?.toString()
                if (isOtpValid()) {
                   viewModel.verifyCode(params.from, params.otp!!, params.key)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // Manual retry: the click is logged even when fewer than six characters are entered, but
        // verification runs only for a valid length.
        btn_verify.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                viewModel.logEvent(AnalyticsEvent.TFA_OTP_VERIFY_CLICK)
                if (isOtpValid()) {
                    viewModel.verifyCode(params.from, params.otp!!, params.key)
                }
            }
        })
        // Opens in the countdown state, so the resend links stay disabled for the first 60
        // seconds.
        updateResendState(ViewState.STATE_COUNT_DOWN)
        piv_pin.showKeyboard()

        // Only the verify origin may change the number; doing so opens the number screen under
        // request code 295 and closes this one.
        if (params.from == NextStepOrigin.FROM_NEXT_STEP_VERIFY) {
            btn_change_number.visibility = View.VISIBLE
            btn_change_number.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    Navigator.openCpn(this@TwoFAActivity, NextStepOrigin.FROM_NEXT_STEP_VERIFY, 295, signInSilently)
                    finish()
                    overridePendingTransition(R.anim.enter_from_bottom, R.anim.exit_to_bottom)
                }
            })
        } else {
            btn_change_number.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 295 is used by both the change-number and the done screens; on OK this
        // screen finishes with OK and the silent flag, and on any other result it stays open.
        if (requestCode == 295) {
            if (resultCode == Activity.RESULT_OK) {
                val intent = Intent()
                intent.putExtra("EXTRA_SIGN_IN_SILENTLY", signInSilently)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // manually log out ad from next step
        logoutIfFromNextStep()
        piv_pin.hideKeyboard()
        super.onBackPressed()
    }

    override fun shouldHandleBaseData(baseData: TwoFAStateData): Boolean {
        // Invalid-code errors show a toast and return true directly; other FSNetworkErrors are
        // reported as unhandled, and non-network errors go to the base handling.
        val handled = when (baseData.error) {
            is FSNetworkError -> {
                if (viewModel.isInvalidCodeError(baseData.error as FSNetworkError)) {
                    showToast(getString(R.string.lbl_2fa_wrong_token))
                    return true
                } else {
                    false
                }
            }
            else -> super.shouldHandleBaseData(baseData)
        }
        return handled
    }

    override fun onDataReady(baseData: TwoFAStateData) {
        when (baseData) {
            is SendVerifyTwoFAData -> {
                // For the verify origin each resend yields a new key for later verifyCode calls;
                // for other origins the key from the intent stays.
                if (params.from == NextStepOrigin.FROM_NEXT_STEP_VERIFY) {
                    params.key = baseData.key
                }
                updateResendState(ViewState.STATE_COUNT_DOWN)
                piv_pin.showKeyboard()
            }
            is CheckVerifyTwoFAData -> {
                handleClosedEvent(baseData)
            }
        }
    }

    private fun handleClosedEvent(baseData: CheckVerifyTwoFAData) {
        // Origins other than these two leave the screen open after a successful check.
        when (params.from) {
            NextStepOrigin.FROM_NEXT_STEP_VERIFY-> {
                Navigator.openTwoFaDone(this, 295)
            }
            NextStepOrigin.FROM_NEXT_STEP_2FA -> {
                val intent = Intent()
                intent.putExtra("EXTRA_SIGN_IN_SILENTLY", signInSilently)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Checks only the length, not whether the characters are digits.
     */
    private fun isOtpValid() = params.otp != null && params.otp?.length == 6

    private fun updateResendState(state: ViewState) {
        when (state) {
            ViewState.STATE_IDLE -> {

                // Joins the prompt and the resend label; both the color span and the click span
                // run from the label's index to the end of the text.
                val resend = "${getString(R.string.lbl_sa_otp_didnt_receive_the_code)} ${getString(R.string.lbl_sa_otp_resend)}"
                val spannable = SpannableString(resend)
                val resendStr = getString(R.string.lbl_sa_otp_resend)
                val resendIndex = spannable.indexOf(resendStr)
                val color = ContextCompat.getColor(this, R.color.fs_blue_sky)
                spannable.setSpan(ForegroundColorSpan(color), resendIndex, spannable.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                spannable.setSpan(object :ClickableSpan() {
                    override fun onClick(widget: View) {
                        viewModel.logEvent(AnalyticsEvent.TFA_OTP_RESEND_CLICK)
                        widget.hideKeyboard()
                        viewModel.sendVerifyCode(params.from, params.code, params.number, VerificationType.TYPE_SMS)
                    }
                }, resendIndex, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_resend.text = spannable
                // ClickableSpan receives taps only with LinkMovementMethod set; the countdown
                // state clears it again.
                tv_resend.movementMethod = LinkMovementMethod.getInstance()

                // setup resend call
                tv_resend_call.visibility = View.VISIBLE
                // The voice-call option is visible only in the idle state; clickWord marks which
                // part of callText triggers the call.
                val callText = "${getString(R.string.lbl_or)} ${getString(R.string.btn_otp_call)} ${getString(R.string.lbl_otp_call, params.number)}"
                val clickWord = getString(R.string.btn_otp_call)
                tv_resend_call.setClickableText(callText, clickWord, {
                    viewModel.logEvent(AnalyticsEvent.TFA_OTP_CALL_RESEND_CLICK)
                    it.hideKeyboard()
                    viewModel.sendVerifyCode(params.from, params.code, params.number, VerificationType.TYPE_VOICE)
                })
            }
            ViewState.STATE_COUNT_DOWN -> {
                // Clearing the movement methods stops the old spans from reacting while the
                // countdown text replaces them.
                tv_resend.movementMethod = null
                tv_resend_call.movementMethod = null
                tv_resend_call.visibility = View.GONE

                // Emits 0 to 60, one value per second starting at once, so the label counts from
                // 1:00 down to 00:00 and then onComplete switches to the idle links.
                Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = { it.printStackTrace() },
                                onComplete = {
                                    updateResendState(ViewState.STATE_IDLE)
                                },
                                onNext = {
                                    tv_resend.text = getString(R.string.lbl_sa_otp_resend_count_down_format).format(formatCountDown(60L - it))
                                }
                        ).addTo(disposables)
            }
        }
    }

    /**
     * Examples: 60 gives "1:00", 42 gives "00:42", 7 gives "00:07", and 0 gives "00:00".
     */
    private fun formatCountDown(remaining: Long): String = if (remaining == 60L) "1:00" else
        if (remaining < 10) "00:0%d".format(remaining) else "00:%d".format(remaining)


    /**
     * Leaving the screen logs the user out only for the 2FA origin, through a notice event plus an
     * analytics event.
     */
    private fun logoutIfFromNextStep() {
        if (params.from == NextStepOrigin.FROM_NEXT_STEP_2FA) {
            viewModel.postNoticeEvent(LogoutNoticeEvent())
            viewModel.logEvent(AnalyticsEvent.TWO_FA_ACTIVITY_POST_LOGOUT_EVENT)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a running countdown so it cannot update views after the activity is destroyed.
        disposables.dispose()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only the first time the screen opens.
        viewModel.logEvent(AnalyticsEvent.TFA_OTP_VIEW)
    }
}
