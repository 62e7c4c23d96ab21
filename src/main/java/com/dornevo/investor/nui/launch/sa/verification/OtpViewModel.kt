/*
 * Drives one-time-code verification. verifyCode checks the code with the server and, on success,
 * chains sign-in, a state reset and a profile fetch, then posts CheckVerifyOtpFragmentData with or
 * without an error. resendVerify asks for a new code on the given channel and posts
 * SendVerifySAFragmentData that carries that channel, with an error added when the server rejects
 * the request or the call fails. Both calls register their subscriptions with addDisposable and
 * apply the loading and scheduler transformers. The two getters read straight from the repository.
 */
package com.dornevo.investor.nui.launch.sa.verification

import com.dornevo.dornevo.R
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.error.ResultException as BasicError
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.sa.results.CheckVerifyOTPFragmentData as CheckVerifyOtpFragmentData
import com.dornevo.investor.nui.launch.sa.results.FragmentData
import com.dornevo.investor.nui.launch.sa.results.SendVerifySAFragmentData
import com.dornevo.investor.repository.AccountRepository
import app.network.client.VerificationType
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

class OtpViewModel(override val repo: AccountRepository) : BaseViewModel<FragmentData>(repo) {


    fun verifyCode(code: String) {
        addDisposable(
            repo
                .checkVerify(code)
                .flatMap {
                    // A response with isSuccess false becomes Single.error with the invalid-code
                    // message, so it reaches onError the same way a network failure does.
                    when (it.isSuccess) {
                        true -> {
                            // Only after the server accepts the code, the new member signs in
                            // (with the e-mail and password kept at sign-up), state is reset and
                            // the profile refetched, and the profile call's outcome decides success.
                            repo.signIn().flatMap {
                                repo.resetState()
                                repo.getUserInfo()
                            }
                        }
                        else -> Single.error(BasicError(res = R.string.msg_otp_input_invalid))
                    }
                }
                .compose(applySchedulersForSingle())
                .compose(createLoadingSingleTransformer())
                .subscribeBy(
                    onSuccess = {
                        postBaseData(CheckVerifyOtpFragmentData())
                    },
                    onError = {
                        postBaseData(CheckVerifyOtpFragmentData(error = it))
                    }
                )
        )
    }

    fun resendVerify(otpChannel: VerificationType) {
        addDisposable(
            repo
                .sendVerify(otpChannel)
                .compose(createLoadingSingleTransformer())
                .compose(applySchedulersForSingle())
                .subscribeBy(
                    onSuccess = {
                        if (it.isSuccess) {
                            // The channel goes back with the result so the screen knows which
                            // channel the new code was sent to.
                            postBaseData(SendVerifySAFragmentData(otpChannel))
                        } else {
                            // A response that arrives but has isSuccess false is turned into an
                            // error carrying the resend-failed message.
                            postBaseData(
                                SendVerifySAFragmentData(otpChannel, error = BasicError(res = R.string.lbl_sa_otp_resend_fails))
                            )
                        }
                    },
                    onError = {
                        postBaseData(SendVerifySAFragmentData(otpChannel, error = it))
                    }
                )
        )
    }

    /**
     * Returns an empty string when the stored status has no email.
     */
    fun getOtpTarget(): String = repo.getUserStatus().email.orEmpty()

    fun getVerifyInfo(): CurrencyType = repo.getUser()
}
