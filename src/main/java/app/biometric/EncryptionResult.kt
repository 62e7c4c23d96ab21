/*
 * Pairs an encrypted string with the Base64 IV needed to decrypt it.
 */
package app.biometric

data class EncryptionResult(
    val encryptedString: String,
    val cipherIv: String,
)
