package com.dornevo.investor.nui.base

import app.biometric.AuthListener
import app.biometric.BiometricAuthenticator
import app.biometric.BiometricStage
import com.dornevo.investor.analytics.AnalyticsEvent as AnalyticsEvents

abstract class FingerprintFragment<N : ErrorData, M : ViewModelFactory, T : PasswordViewModel<N>>
    : BaseActivity<N,M,T>(), AuthListener
{
    // Open so a subclass can supply the password to save instead of the view model's.
    protected open val password : String
        get() = viewModel.password

    // Created on first use rather than when the fragment is constructed.
    private val fingerprintManager : BiometricAuthenticator by lazy { BiometricAuthenticator(this) }

    /** Helper method to reset session, clear the biometric listener and trigger onFingerprintStageDone */
    private fun cancelAndReset() {
        viewModel.resetSession()
        fingerprintManager.clearListener()
        onFingerprintStageDone()
    }

    /**
     * triggered when fingerprint authentication is completed
     */
    abstract fun onFingerprintStageDone()

    /**
     * Handle when fingerprint has been successfully read
     *
     * Logic Done by stage:
     *
     * Register & Update => Saving password once fingerprint is successfully read, then onFingerprintStageDone is triggered.
     * Other stages => the view model is notified that authentication succeeded
     *
     */
    override fun onSucceeded( stage : BiometricStage )
    {
        // Only register and update save the password; any other successful stage counts as a
        // login.
        if(stage == BiometricStage.REGISTER_NEW_BIOMETRIC || stage == BiometricStage.UPDATE_EXISTING_BIOMETRIC)
        {
            viewModel.logEvent(AnalyticsEvents.FINGERPRINT_REGISTER_EVENT)
            // The password is submitted before finishAuth clears the cached copy.
            viewModel.submitPassword(password)
            viewModel.finishAuth()
            onFingerprintStageDone()
        }
        else
        {
            viewModel.logEvent(AnalyticsEvents.FINGERPRINT_EXISTING_EVENT)
            viewModel.onAuthenticated()
        }
    }

    override fun onError(stage: BiometricStage, errorCode: Int, errString: CharSequence)
    {
        // Errors in other stages are ignored; only register and update reset the session.
        if(stage == BiometricStage.REGISTER_NEW_BIOMETRIC || stage == BiometricStage.UPDATE_EXISTING_BIOMETRIC )
        {
            viewModel.logEvent(AnalyticsEvents.FINGERPRINT_CANCELLED_EVENT)
            cancelAndReset()
        }
    }

    /**
     * shows fingerprint dialog to user
     */
    protected fun requestStage( stage : BiometricStage, allowDeviceCredential: Boolean) = if(!isStopped) fingerprintManager.authenticate(stage,allowDeviceCredential,this) else false
}
