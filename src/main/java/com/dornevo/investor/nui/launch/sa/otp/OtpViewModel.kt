package com.dornevo.investor.nui.launch.sa.otp

import app.network.client.VerificationType
import com.dornevo.dornevo.R
import com.dornevo.investor.model.OtpInfo
import com.dornevo.investor.model.error.ResultException as BasicError
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.sa.results.CheckVerifyOTPFragmentData as CheckVerifyOtpFragmentData
import com.dornevo.investor.nui.launch.sa.results.FragmentData
import com.dornevo.investor.nui.launch.sa.results.SendVerifySAFragmentData
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

class OtpViewModel(
    override val repo: AccountRepository
) : BaseViewModel<FragmentData>(repo) {

    fun getAccount() = repo.getUser()

    fun getAccountProfile() = OtpInfo(repo.getUserStatus())

    fun verifyCode(code: String) {
        // A rejected code is turned into an error, so the new member signs in (with the e-mail and
        // password kept at sign-up) only after a successful check, and any failure posts the
        // result with that error.
        val disposable = repo.checkVerify(code)
            .flatMap { response ->
                when {
                    // The session is not posted; observers only learn that no error occurred.
                    response.isSuccess -> repo.signIn()
                    else -> Single.error(BasicError(res = R.string.msg_otp_input_invalid))
                }
            }
            .compose(applySchedulersForSingle())
            .compose(createLoadingSingleTransformer())
            .subscribeBy(onSuccess = {
                postBaseData(CheckVerifyOtpFragmentData())
            }, onError = {
                postBaseData(CheckVerifyOtpFragmentData(it))
            })

        addDisposable(disposable)
    }

    /**
     * Every outcome posts the requested channel; a non-success response and a thrown error both
     * arrive as the result's error.
     */
    fun sendOtp(otpChannel: VerificationType) {
        val disposable = repo.sendVerify(otpChannel)
            .compose(createLoadingSingleTransformer())
            .compose(applySchedulersForSingle())
            .subscribeBy(onSuccess = {
                when {
                    it.isSuccess -> postBaseData(SendVerifySAFragmentData(otpChannel))
                    else -> postBaseData(
                        SendVerifySAFragmentData(
                            otpChannel = otpChannel,
                            error = BasicError(res = R.string.lbl_sa_otp_resend_fails)
                        )
                    )
                }
            }, onError = {
                postBaseData(SendVerifySAFragmentData(otpChannel, it))
            })

        addDisposable(disposable)
    }
}
