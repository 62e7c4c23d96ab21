package com.dornevo.investor.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Stores the login information
 */
data class LoginInfo(
    @SerializedName("email")
    @Expose
    var email: String = "",

    var password: String = "",

    private var uuid: String = "",

    @SerializedName("encrypted_password")
    @Expose
    var encryptedPassword: String = "",

    @SerializedName("cipher_iv")
    @Expose
    var cipherIv: String = "",

    @SerializedName("refresh_token_cipher_iv")
    @Expose
    var refreshTokenCipherIv: String = "",

    @SerializedName("fingerprint_enabled")
    @Expose
    var fingerprintEnabled: Boolean = true,

    var howDidYouFindUs: String? = null,

    var howDidYouFindUsDetail: String? = null
) {

    /** Whether push notifications are wanted on this account (the settings switch). */
    var isNotificationsEnabled: Boolean = true

    /**
     * Removes credentials data for the account
     */
    fun clearCredentials() {
        // The encrypted password and its IV are cleared together so they stay paired. Email,
        // password, uuid and the fingerprint flag are left as they are.
        encryptedPassword = ""
        cipherIv = ""
    }

    /**
     * Updates credentials data for the account
     *
     * @param encryptedPassword and encrypted secured string
     * @param cipherIv          additional secured string
     * @param enableFingerprint enables fingerprint when true; false leaves it unchanged
     */
    fun updateCredentials(encryptedPassword: String, cipherIv: String, enableFingerprint: Boolean) {
        // The new ciphertext and its IV replace the old pair together, because one cannot be used
        // without the other.
        this.encryptedPassword = encryptedPassword
        this.cipherIv = cipherIv

        // Neither method here ever sets the flag to false; only the constructor or a direct
        // assignment can.
        if (enableFingerprint) {
            fingerprintEnabled = true
        }
    }
}
