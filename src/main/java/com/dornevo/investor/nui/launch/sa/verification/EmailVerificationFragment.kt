/*
 * Runs the email one-time-code step of the onboarding flow. If the view model reports a logged-in
 * user, the fragment hands off to the listener at once. Otherwise it requests a code, and the
 * typed PIN is verified through the view model when Continue is pressed. Results come back through
 * onBaseData: a send result starts a resend countdown, and a verification result logs analytics
 * and advances the flow. Verification errors are logged in isCustomHandled. Countdown
 * subscriptions live in a CompositeDisposable that is cleared when the view is destroyed.
 */
package com.dornevo.investor.nui.launch.sa.verification

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.ResultType
import com.dornevo.investor.model.error.ResultException as BasicError
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.launch.sa.SAListener
import com.dornevo.investor.nui.launch.sa.results.CheckVerifyOTPFragmentData as CheckVerifyOtpFragmentData
import com.dornevo.investor.nui.launch.sa.results.FragmentData
import com.dornevo.investor.nui.launch.sa.results.SendVerifySAFragmentData
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.nui.view.PinInputView
import com.dornevo.investor.util.hideKeyboard
import app.network.client.VerificationType
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

class EmailVerificationFragment : ViewModelFragment<FragmentData, OtpViewModelFactory, OtpViewModel>() {
    override fun getViewModelClass(): Class<OtpViewModel> = OtpViewModel::class.java

    /**
     * Set only if the host context implements SAListener; otherwise it stays null, and every
     * onNext call is skipped.
     */
    private var listener: SAListener? = null

    /**
     * Holds the latest text of the PIN field. It stays null until the first edit.
     */
    private var pin: String? = null

    /**
     * Holds the countdown timers so they can be stopped together with the view.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SAListener) {
            this.listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_email_verification, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing stops any running countdown, whose callbacks look up views that no longer exist
        // after this point.
        disposables.clear()
    }

    override fun onDetach() {
        super.onDetach()
        this.listener = null
    }


    override fun onResume() {
        super.onResume()

        viewModel.logEvent(AnalyticsEvent.SA_EMAIL_VERIFICATION_VIEW)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(R.id.iv_top).setImageResource(R.drawable.ic_sat)
        view.findViewById<FSTextView>(R.id.tv_top_title).text = getString(R.string.lbl_sa_email_verification_title)
        view.findViewById<FSTextView>(R.id.tv_top_content).text = getString(R.string.lbl_sa_email_verification_description)
        view.findViewById<FSTextView>(R.id.tv_continue).text = getString(R.string.btn_continue)
        view.findViewById<FSTextView>(R.id.tv_alert).text = String.format(getString(R.string.lbl_sa_email_verification_content), viewModel.getOtpTarget())
        view.findViewById<PinInputView>(R.id.piv_pin).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // The keyboard closes once six characters are entered, but pin is still
                    // updated on every change.
                    if (it.length == 6) {
                        view.findViewById<PinInputView>(R.id.piv_pin).hideKeyboard()
                    }
                }
                pin = s?.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        view.findViewById<ConstraintLayout>(R.id.cl_continue).setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.SA_EMAIL_VERIFICATION_CONTINUE_CLICK)

            view.findViewById<ConstraintLayout>(R.id.cl_continue).hideKeyboard()
            // pin!! below relies on isPinValid having already ruled out null.
            if (isPinValid()) {
                viewModel.verifyCode(pin!!)
            }
        }

        // A logged-in user skips this step. Otherwise the resend link is shown and a code is sent
        // immediately.
        if (viewModel.isLoggedIn) {
            listener?.onNext()
        } else {
            updateResendState(ResendState.STATE_IDLE)
            viewModel.resendVerify(VerificationType.TYPE_EMAIL)
        }
    }

    /**
     * Only an exact length of six counts, so "12345" and "1234567" both fail.
     */
    private fun isPinValid(): Boolean = if (pin != null && pin?.length == 6) true else false
    /**
     * Expects values from 0 to 60: 60 gives "1:00", 42 gives "00:42" and 5 gives "00:05".
     */
    private fun formatCountdown(value: Long): String {
        return if (value == 60L) {
            "1:00"
        } else {
            if (value < 10) {
                String.format("00:0%d", value)
            } else {
                String.format("00:%d", value)
            }
        }
    }

    private fun updateResendState(state: ResendState) {
        when (state) {
            ResendState.STATE_IDLE -> {
                val finalString = String.format("%s %s", getString(R.string.lbl_sa_otp_didnt_receive_the_code), getString(R.string.lbl_sa_otp_resend))
                val spannableString = SpannableString(finalString)
                // The resend label is found inside the combined text so the colour and click spans
                // cover from it to the end.
                val startIndex = spannableString.indexOf(getString(R.string.lbl_sa_otp_resend))
                spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.fs_blue_sky)), startIndex, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Tapping the resend part logs the click, hides the keyboard and requests a new
                // email code. The reply comes back as SendVerifySAFragmentData, which restarts the
                // countdown.
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        viewModel.logEvent(AnalyticsEvent.SA_EMAIL_VERIFICATION_RESEND_CLICK)

                        widget.hideKeyboard()
                        viewModel.resendVerify(VerificationType.TYPE_EMAIL)
                    }
                }, startIndex, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                view!!.findViewById<FSTextView>(R.id.tv_resend_one).text = spannableString
                // LinkMovementMethod is needed for the ClickableSpan to receive taps.
                view!!.findViewById<FSTextView>(R.id.tv_resend_one).movementMethod = LinkMovementMethod.getInstance()
            }
            ResendState.STATE_COUNT_DOWN_EMAIL, ResendState.STATE_COUNT_DOWN_SMS -> {
                // Removing the movement method disables link taps while the countdown text is
                // shown. The email and SMS states share this branch, so both count down the same
                // way.
                view!!.findViewById<FSTextView>(R.id.tv_resend_one).movementMethod = null
                // Ticks once per second for 60 seconds, then resending is offered again
                val disposable = Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = {
                                    it.printStackTrace()
                                },
                                onComplete = {
                                    updateResendState(ResendState.STATE_IDLE)
                                },
                                onNext = {
                                    view!!.findViewById<FSTextView>(R.id.tv_resend_one).text = String.format(getString(R.string.lbl_sa_otp_resend_count_down_format), formatCountdown(60 - it))
                                })
                // Each countdown is added to disposables, so onDestroyView cancels it along with
                // the rest.
                disposables.add(disposable)
            }
        }
    }

    private enum class ResendState {
        STATE_IDLE, STATE_COUNT_DOWN_EMAIL, STATE_COUNT_DOWN_SMS
    }

    override fun onBaseData(baseData: FragmentData) {


        // Only the two result types below are acted on; any other FragmentData is ignored here.
        when (baseData) {
            is CheckVerifyOtpFragmentData -> {

                val analyticsEvent = AnalyticsEvent.SA_OTP_CONTINUE_EVENT

                val bundle = Bundle().apply {
                    putString(getString(R.string.country_code_platform_code), viewModel.getVerifyInfo().code)
                }

                // Records success together with the platform code from getVerifyInfo() before the
                // flow advances.
                bundle.putString(getString(R.string.backend_status), ResultType.TYPE_SUCCESS.value)
                viewModel.logEvent(analyticsEvent, bundle)



                listener?.onNext()
            }
            is SendVerifySAFragmentData -> {
                // Only the SMS channel picks the SMS state; any other channel, including a null
                // one, counts as email.
                if (baseData.otpChannel == VerificationType.TYPE_SMS) {
                    updateResendState(ResendState.STATE_COUNT_DOWN_SMS)
                } else {
                    updateResendState(ResendState.STATE_COUNT_DOWN_EMAIL)
                }
            }
        }

    }

    override fun isCustomHandled(baseData: FragmentData): Boolean {
        if (baseData is CheckVerifyOtpFragmentData) {
            // The message comes from the host activity's getErrorMessage when the error is a
            // ResultException; otherwise it is the throwable's message, or empty if there is none.
            // This cast requires the host to be a BaseActivity.
            val errorMessage = if (baseData.error is BasicError) {
                (this.activity as BaseActivity<*, *, *>).getErrorMessage(baseData.error!! as BasicError)
            } else {
                baseData.error?.message.orEmpty()
            }

            val analyticsEvent = AnalyticsEvent.SA_OTP_CONTINUE_EVENT

            val bundle = Bundle().apply {
                putString(getString(R.string.country_code_platform_code), viewModel.getVerifyInfo().code)
            }

            bundle.putString(getString(R.string.backend_status), ResultType.TYPE_ERROR.value)
            bundle.putString(getString(R.string.backend_error_message), errorMessage)

            viewModel.logEvent(analyticsEvent, bundle)

        }
        // Logging does not change handling; the superclass still decides whether this data was
        // handled here.
        return super.isCustomHandled(baseData)
    }

    companion object {
        /**
         * Creates the fragment with no arguments; all of its state comes from the view model and
         * the host.
         */
        fun newInstance(): EmailVerificationFragment {
            val fragment = EmailVerificationFragment()
            return fragment
        }
    }

}
