/*
 * Callback pair through which a biometric prompt reports success or an error for its stage.
 */
package app.biometric

interface AuthListener {
    fun onSucceeded(stage: BiometricStage)
    fun onError(stage: BiometricStage, errorCode: Int, errString: CharSequence)
}
