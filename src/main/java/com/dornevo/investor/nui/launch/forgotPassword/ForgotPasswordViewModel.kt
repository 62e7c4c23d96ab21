/*
 * Sends the forgot-password request through the account repository and turns each outcome into one
 * ForgotPasswordActivityData for the activity. A failed call and a response that is not a success
 * are both posted as errors. Only a success carries the server's message. The subscription goes
 * through addDisposable, so it is held by the base view model.
 */
package com.dornevo.investor.nui.launch.forgotPassword

import com.dornevo.investor.model.error.ResultException
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.forgotPassword.state.ForgotPasswordActivityData
import com.dornevo.investor.nui.launch.forgotPassword.state.ForgotPasswordResult
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.rxkotlin.subscribeBy

class ForgotPasswordViewModel(override val repo: AccountRepository) : BaseViewModel<ForgotPasswordResult>(repo) {

    /**
     * Asks the server to send a password reset link to the email. An unsuccessful response is
     * posted as an error with the server's message.
     */
    fun forgotPassword(email: String) {
        // Every call starts its own request, so repeated submits each post their own result.
        addDisposable(
            repo.forgotPassword(email)
                .compose(applySchedulersForSingle())
                .compose(createLoadingSingleTransformer())
                .subscribeBy(
                    onError = { postBaseData(ForgotPasswordActivityData(error = it)) },
                    onSuccess = {
                        if (it.isSuccess()) postBaseData(ForgotPasswordActivityData(message = it.message))
                        else postBaseData(ForgotPasswordActivityData(error = ResultException(it.message)))
                    }
                )
        )
    }
}
