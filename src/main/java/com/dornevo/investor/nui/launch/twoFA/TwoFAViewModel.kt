/*
 * Runs the two-factor and phone-number verification calls against AccountRepository and reports
 * each outcome as a TwoFAStateData sent through postBaseData. Both public actions branch on
 * NextStepOrigin: FROM_NEXT_STEP_2FA uses the 2FA endpoints, and any other origin uses the
 * phone-number endpoints. Each call is a Single that passes through the base class's loading and
 * scheduler transformers and is registered with addDisposable. An error, or a response whose
 * success flag is not true, becomes a state that carries an error, so observers tell success from
 * failure by whether error is null.
 */
package com.dornevo.investor.nui.launch.twoFA

import app.network.client.VerificationType
import com.dornevo.investor.model.NextStepOrigin
import com.dornevo.investor.model.error.ResultException
import com.dornevo.investor.network.model.FSNetworkError as ApiNetworkError
import com.dornevo.investor.nui.base.PasswordViewModel
import com.dornevo.investor.nui.launch.twoFA.state.CheckVerifyTwoFAActivityData
import com.dornevo.investor.nui.launch.twoFA.state.SendVerifyTwoFAActivityData
import com.dornevo.investor.nui.launch.twoFA.state.TwoFAStateData
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.rxkotlin.subscribeBy

class TwoFAViewModel(override val repo: AccountRepository) : PasswordViewModel<TwoFAStateData>(repo) {

    override fun onAuthenticated() {
        // Nothing to do here
    }

    /**
     * pin is the entered code. number is read only on the non-2FA branch, where it must be
     * non-null because the !! below throws NullPointerException otherwise.
     */
    fun verifyCode(from: NextStepOrigin, pin: String, number: String?) {
        if (from == NextStepOrigin.FROM_NEXT_STEP_2FA) {
            addDisposable(
                repo.verify2FA(pin).compose(createLoadingSingleTransformer())
                    .compose(applySchedulersForSingle())
                    .subscribeBy({
                        postBaseData(CheckVerifyTwoFAActivityData(error = it))
                    }, {
                        // The check compares against true, so a null result counts as a failure
                        // and posts a ResultException. On success, the three response values fill
                        // stepV2, loginNextStep and number by position, in that order.
                        if (it.isSuccess() == true) {
                            postBaseData(
                                CheckVerifyTwoFAActivityData(
                                    it.type,
                                    it.reference,
                                    it.token
                                )
                            )
                        } else {
                            postBaseData(CheckVerifyTwoFAActivityData(error = ResultException()))
                        }
                    })
            )
        } else {
            addDisposable(
                repo.verifyPhoneNumber(pin, number!!)
                    .compose(applySchedulersForSingle())
                    .compose(createLoadingSingleTransformer())
                    .subscribeBy(
                        {
                            postBaseData(CheckVerifyTwoFAActivityData(error = it))
                        }, {
                            if (it.isSuccess() == true) {
                                // An all-null state with no error tells the observer that the
                                // phone number was verified.
                                postBaseData(CheckVerifyTwoFAActivityData())
                            } else {
                                postBaseData(CheckVerifyTwoFAActivityData(error = ResultException()))
                            }
                        }
                    )
            )
        }
    }

    /**
     * Codes 400 and 422 count as a rejected code; any other code, such as 500, returns false.
     */
    fun isInvalidCodeError(networkError: ApiNetworkError) =
        networkError.code == 400 || networkError.code == 422

    /**
     * On the 2FA branch, code and number are ignored and only otpChannel picks how the code is
     * resent.
     */
    fun sendVerifyCode(from: NextStepOrigin, code: String, number: String, otpChannel: VerificationType) {
        if (from == NextStepOrigin.FROM_NEXT_STEP_2FA) {
            addDisposable(
                repo.resendVerify(otpChannel)
                    .compose(createLoadingSingleTransformer())
                    .compose(applySchedulersForSingle())
                    .subscribeBy({
                        postBaseData(SendVerifyTwoFAActivityData(error = it))
                    }, {
                        // The response is not inspected here, so any success posts a state with no
                        // key and no error.
                        postBaseData(SendVerifyTwoFAActivityData(key = null))
                    })
            )
        } else {
            addDisposable(
                repo.confirmPhoneNumber(code, number)
                    .compose(createLoadingSingleTransformer())
                    .compose(applySchedulersForSingle())
                    .subscribeBy({
                        postBaseData(SendVerifyTwoFAActivityData(error = it))
                    }, {
                        if (it.isSuccess == true) {
                            // key can still be null when the response has no data.
                            postBaseData(SendVerifyTwoFAActivityData(key = it.data?.key))
                        } else {
                            postBaseData(SendVerifyTwoFAActivityData(error = ResultException()))
                        }
                    })
            )
        }
    }
}
