/*
 * Login, registration and verification operations. Each returns a Single, except getAccessToken,
 * which returns the current token synchronously.
 */
package app.network

import app.auth.model.CodeResponse
import app.auth.model.KeyResponse
import app.auth.model.LoginSession
import app.auth.model.LoginStepResult
import app.auth.model.NoBodyResponse
import app.auth.model.NoContentResponse
import app.auth.model.NoDataResponse
import app.auth.model.SimpleResponse
import app.auth.model.TokenResponse
import app.network.client.VerificationType
import io.reactivex.Single

interface LoginApi {

    /**
     * The last three parameters default to null, so callers may leave them out. Overrides inherit
     * these defaults, because Kotlin does not let an override redeclare them.
     */
    fun sendVerify(email: String, countryCode: String, token: String, channel: VerificationType, templateId: String,
                   pinLength: String? = null, reference: String? = null, verificationMethod: String? = null): Single<NoBodyResponse>

    fun refreshSession(email: String, countryCode: String, refreshToken: String): Single<LoginSession>

    fun verifyCode(email: String, countryCode: String, code: String): Single<SimpleResponse>

    fun getAccessToken(): String

    /**
     * Only email, password, countryCode and memberType are required; the other profile fields may
     * be null.
     */
    fun register(email: String, password: String, countryCode: String, firstName: String?, lastName: String?,
                 memberType: String, birthDay: String?, country: String?, birthDate: String?): Single<TokenResponse>

    fun login(email: String, password: String, countryCode: String): Single<LoginStepResult>

    /**
     * twoFA comes before refreshToken, and countryCode comes last, unlike the other calls here
     * that take email and countryCode.
     */
    fun verifyTwoFactor(email: String, twoFA: String, refreshToken: String, countryCode: String): Single<LoginSession>

    fun verifyPin(pin: String, key: String): Single<CodeResponse>

    fun verifyPhone(code: String, number: String): Single<KeyResponse>

    /**
     * LoginClient backs this with the manager's resendVerificationCode, so calling it asks for a
     * code to be resent on the given channel.
     */
    fun getVerifyStatus(channel: VerificationType): Single<NoContentResponse>

    fun logout() : Single<NoDataResponse>
}
