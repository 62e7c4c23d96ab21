/*
 * Runs the one-time-code step of onboarding. It shows the phone number the code goes to, collects
 * a six-digit entry and submits it through the view model. On view creation it draws the resend
 * links and requests an SMS code at once. Each SendVerifySAFragmentData reaching onBaseData turns
 * the resend area into a 60-second countdown, which restores the links when it completes. A
 * CheckVerifyOtpFragmentData is logged as an error in isCustomHandled or as a success in
 * onBaseData, and success advances whichever host listener onAttach captured. Countdown
 * subscriptions share one CompositeDisposable that is cleared when the view or the fragment is
 * destroyed.
 */
package com.dornevo.investor.nui.launch.sa.otp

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

import androidx.core.content.ContextCompat

import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.ResultType
import com.dornevo.investor.model.error.ResultException as BasicError
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.base.ViewModelFragment
import com.dornevo.investor.nui.launch.rdn.RdnNavigationListener as IRdnListener
import com.dornevo.investor.nui.launch.sa.SAListener as ISAListener
import com.dornevo.investor.nui.launch.sa.results.CheckVerifyOTPFragmentData as CheckVerifyOtpFragmentData
import com.dornevo.investor.nui.launch.sa.results.FragmentData
import com.dornevo.investor.nui.launch.sa.results.OnboardingStep
import com.dornevo.investor.nui.launch.sa.results.SendVerifySAFragmentData
import com.dornevo.investor.util.hideKeyboard
import com.dornevo.investor.util.showKeyboard

import app.network.client.VerificationType

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

import kotlinx.android.synthetic.main.fragment_otp.*

import java.util.concurrent.TimeUnit

class OtpFragment : ViewModelFragment<FragmentData, OtpViewModelFactory2, OtpViewModel>() {

    private var otpCode: String? = null
    /**
     * Loaded on first use in onViewCreated, so the view model must already be available by then.
     */
    private val config by lazy { viewModel.getAccountProfile() }
    /**
     * Holds the host as either ISAListener or IRdnListener, or null when the host implements
     * neither. It is typed Any so onBaseData can branch on the actual type.
     */
    private var listener: Any? = null
    private val disposables = CompositeDisposable()

    /**
     * The two countdown states render identically in updateResendUi; only the idle state builds
     * the clickable links.
     */
    private enum class State {
        STATE_IDLE, STATE_COUNT_DOWN_EMAIL, STATE_COUNT_DOWN_SMS
    }

    /**
     * False for a null code and for any length other than exactly 6, so five or seven characters
     * both fail.
     */
    private fun hasCompleteCode() = otpCode?.length == 6

    /**
     * Turns the remaining seconds into a countdown label, for example 60 gives "1:00", 5 gives
     * "00:05" and 42 gives "00:42".
     */
    private fun formatTime(seconds: Long): String {
        return if (seconds == 60L) {
            "1:00"
        } else if (seconds < 10) {
            String.format("00:0%d", seconds)
        } else {
            String.format("00:%d", seconds)
        }
    }

    private fun updateResendUi(state: State) {
        when (state) {
            State.STATE_IDLE -> {
                tv_resend_one.apply {
                    val resendMessage = String.format(
                        "%s %s",
                        getString(R.string.lbl_sa_otp_didnt_receive_the_code),
                        getString(R.string.lbl_sa_otp_resend)
                    )

                    val spannableText = SpannableString(resendMessage)
                    // The colour and click spans run from the start of the resend label to the end
                    // of the combined message, so only the second part of the sentence acts as a
                    // link.
                    val spanStart: Int =
                        spannableText.indexOf(getString(R.string.lbl_sa_otp_resend))
                    // context!! throws if the fragment is not attached, so this must only run
                    // while the view is alive.
                    val fsBlue = ContextCompat.getColor(this@OtpFragment.context!!, R.color.fs_blue_sky)

                    spannableText.setSpan(
                        ForegroundColorSpan(fsBlue),
                        spanStart,
                        spannableText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // Tapping the link hides the keyboard and asks the view model for a new SMS
                    // code.
                    spannableText.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                widget.hideKeyboard()
                                viewModel.sendOtp(VerificationType.TYPE_SMS)
                                viewModel.logEvent(AnalyticsEvent.SA_OTP_EMAIL_RESEND_CLICK)
                            }
                        },
                        spanStart,
                        spannableText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    text = spannableText
                    // ClickableSpan only receives taps when the TextView has LinkMovementMethod
                    // set.
                    movementMethod = LinkMovementMethod.getInstance()
                }

                tv_resend_two.apply {
                    // The countdown sets this view to INVISIBLE, so the idle state has to make it
                    // visible again.
                    visibility = View.VISIBLE

                    val resendMessage = String.format(
                        "%s %s",
                        getString(R.string.lbl_sa_otp_cant_use_sms),
                        getString(R.string.lbl_sa_otp_send_to_email)
                    )

                    val spannableText = SpannableString(resendMessage)
                    val spanStart: Int =
                        spannableText.indexOf(getString(R.string.lbl_sa_otp_send_to_email))
                    // This has the same attachment requirement as the first link's colour lookup.
                    val fsBlue = ContextCompat.getColor(this@OtpFragment.context!!, R.color.fs_blue_sky)

                    spannableText.setSpan(
                        ForegroundColorSpan(fsBlue),
                        spanStart,
                        spannableText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    spannableText.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                widget.hideKeyboard()
                                // This link requests the code by email, and its result later
                                // starts the email countdown.
                                viewModel.sendOtp(VerificationType.TYPE_EMAIL)
                                viewModel.logEvent(AnalyticsEvent.SA_OTP_EMAIL_RESEND_CLICK)
                            }
                        },
                        spanStart,
                        spannableText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    text = spannableText
                    movementMethod = LinkMovementMethod.getInstance()
                }
            }
            State.STATE_COUNT_DOWN_EMAIL, State.STATE_COUNT_DOWN_SMS -> {
                tv_resend_one.apply {
                    // Dropping the movement method stops the old spans from reacting while the
                    // countdown text replaces them.
                    movementMethod = null
                }
                tv_resend_two.apply {
                    // INVISIBLE keeps the view's layout space, so the screen does not jump while
                    // the timer runs.
                    visibility = View.INVISIBLE
                }

                // Ticks once per second from 60 down to 0, then restores the resend links
                val subscription = Flowable.intervalRange(
                    0,
                    61,
                    0,
                    1,
                    TimeUnit.SECONDS
                ).observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onComplete = {
                            updateResendUi(State.STATE_IDLE)
                        },
                        onError = {
                            it.printStackTrace()
                        }
                    ) {
                        // The tick value counts up from 0 to 60, so 60 - it counts down. For
                        // example, a tick of 55 shows formatTime(5), which is "00:05".
                        val message = String.format(
                            getString(R.string.lbl_sa_otp_resend_count_down_format),
                            formatTime(60 - it)
                        )
                        tv_resend_one.text = message
                        tv_resend_two.text = message
                    }

                // The subscription is kept so clearing disposables stops the timer before it
                // touches destroyed views.
                disposables += subscription
            }
            else -> {}
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is ISAListener) {
            listener = context
        } else if (context is IRdnListener) {
            listener = context
        }
    }

    override fun isCustomHandled(baseData: FragmentData): Boolean {
        if (baseData is CheckVerifyOtpFragmentData) {
            // BasicError messages are resolved by the host activity, which requires it to be a
            // BaseActivity or the cast throws. Other errors use their message, or an empty string
            // if it is null.
            val errorMessage = if (baseData.error is BasicError) {
                (activity as BaseActivity<*, *, *>).getErrorMessage(baseData.error!! as BasicError)
            } else {
                baseData.error?.message ?: ""
            }

            viewModel.logEvent(
                AnalyticsEvent.SA_OTP_CONTINUE_EVENT, Bundle().apply {
                    putString(getString(R.string.country_code_platform_code), viewModel.getAccount().code)
                    putString(getString(R.string.backend_status), ResultType.TYPE_ERROR.value)
                    putString(getString(R.string.backend_error_message), errorMessage)
                }
            )
        }
        // This override only adds logging; whether the data counts as handled is left to the base
        // class.
        return super.isCustomHandled(baseData)
    }

    override fun onBaseData(baseData: FragmentData) {
        if (baseData is CheckVerifyOtpFragmentData) {
            viewModel.logEvent(
                AnalyticsEvent.SA_OTP_CONTINUE_EVENT,
                Bundle().apply {
                    putString(getString(R.string.country_code_platform_code), viewModel.getAccount().code)
                    putString(getString(R.string.backend_status), ResultType.TYPE_SUCCESS.value)
                }
            )
            // If onAttach found neither listener type, a successful verification logs the event
            // but moves to no next step.
            listener?.let {
                if (it is ISAListener) {
                    it.onNext(OnboardingStep.STEP_SIGNED_UP)
                } else if (it is IRdnListener) {
                    it.onNext()
                }
            }
        } else if (baseData is SendVerifySAFragmentData) {
            // The channel of the sent code decides which countdown state starts.
            if (baseData.otpChannel == VerificationType.TYPE_SMS) {
                updateResendUi(State.STATE_COUNT_DOWN_SMS)
            } else {
                updateResendUi(State.STATE_COUNT_DOWN_EMAIL)
            }
        }
    }

    override fun getViewModelClass(): Class<OtpViewModel> = OtpViewModel::class.java

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_otp, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear leaves the CompositeDisposable reusable, so it does no harm if it was already
        // cleared in onDestroyView.
        disposables.clear()
    }

    override fun onDetach() {
        super.onDetach()
        // This releases the host reference taken in onAttach.
        listener = null
    }

    override fun onResume() {
        super.onResume()

        // The PIN field takes focus and the keyboard on every resume, not only on first display.
        piv_pin.showKeyboard()
        viewModel.logEvent(AnalyticsEvent.SA_OTP_VIEW)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        iv_top.setImageResource(R.drawable.ic_otp)
        tv_top_title.text = getString(R.string.lbl_sa_otp_title)
        tv_top_content.text =
            getString(R.string.lbl_sa_otp_description)
        tv_continue.text = getString(R.string.btn_continue)

        // The dial code and the number are joined with a single space for the alert text.
        val phone = config.phoneDialCode + " " + config.phoneNumber

        tv_alert.text =
            String.format(getString(R.string.lbl_sa_otp_content_two), phone)

        piv_pin.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // The keyboard closes once six characters are entered. otpCode is updated on every
                // change, so hasCompleteCode always sees the latest text.
                if (editable?.length == 6) {
                    piv_pin.hideKeyboard()
                }
                otpCode = editable?.toString()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        cl_continue.setOnClickListener {
            viewModel.logEvent(AnalyticsEvent.SA_OTP_CONTINUE_CLICK)
            // A tap with an incomplete code is still logged but sends nothing to verify.
            if (hasCompleteCode()) {
                viewModel.verifyCode(otpCode!!)
            }
        }

        updateResendUi(State.STATE_IDLE)

        // The idle links are drawn first, and the first SMS code is requested at once. The
        // countdown starts only when the send result arrives in onBaseData.
        viewModel.sendOtp(VerificationType.TYPE_SMS)
    }

    override fun onDestroyView() {
        // Clearing before super stops pending ticks from writing to views that are about to be
        // released.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        /**
         * Takes no arguments; the fragment reads everything it needs from its view model.
         */
        fun newInstance() = OtpFragment()
    }
}
