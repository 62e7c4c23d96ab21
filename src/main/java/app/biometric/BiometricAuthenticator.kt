/*
 * Shows an AndroidX biometric prompt for a given stage and routes its outcome to an AuthListener.
 * authenticate stores the listener and credential flag, checks availability, then records the
 * stage and builds the prompt. The shared lazy callback reads those fields when the system reports
 * back. Fields persist between calls, so each authenticate overwrites the previous listener and
 * flag, and clearListener stops further reports.
 */
package app.biometric

import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat

class BiometricAuthenticator(private val activity: AppCompatActivity) {

    private var pendingStage: BiometricStage? = null
    private var allowDeviceCredential = false
    private var listener: AuthListener? = null

    private val callback by lazy {
        object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)

                // Errors reach the listener only when the last authenticate call passed
                // allowDeviceCredential as true; otherwise they are dropped silently.
                if (allowDeviceCredential) {
                    pendingStage?.let {
                        listener?.onError(it, errorCode, errString)
                    }
                }
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)

                // Success is forwarded whatever the credential flag, as long as a stage was
                // recorded and a listener is set.
                pendingStage?.let {
                    listener?.onSucceeded(it)
                }
            }
        }
    }

    fun clearListener() {
        listener = null
    }

    fun authenticate(
        stage: BiometricStage,
        allowDeviceCredential: Boolean,
        authListener: AuthListener,
    ): Boolean {
        this.allowDeviceCredential = allowDeviceCredential
        this.listener = authListener

        // When biometrics are unavailable, the listener and flag are still stored, but the stage
        // is left as it was, no prompt appears and the caller gets false.
        if (isAvailable(activity)) {
            pendingStage = stage
            showPrompt(stage)
            return true
        } else {
            return false
        }
    }

    private fun showPrompt(stage: BiometricStage) {
        // On API 28 and above this uses the activity's main executor, and below that the compat
        // equivalent, so callbacks run on the main thread.
        val executor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.mainExecutor
        } else {
            ContextCompat.getMainExecutor(activity)
        }
        val biometricPrompt = BiometricPrompt(activity, executor, callback)

        val promptInfo = BiometricPrompt.PromptInfo.Builder().apply {
            setTitle(activity.getString(stage.titleRes))
            setSubtitle(activity.getString(stage.subtitleRes))
            setNegativeButtonText(activity.getString(stage.negativeButtonRes))
        }.build()

        biometricPrompt.authenticate(promptInfo)
    }

    companion object BiometricSupport {
        /**
         * Only a BIOMETRIC_SUCCESS status counts as available; any other status returned by
         * canAuthenticate makes authenticate return false.
         */
        fun isAvailable(context: Context): Boolean {
            val manager = BiometricManager.from(context)
            return manager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
        }
    }
}
