/*
 * Wraps the API service's authentication calls (sign-in, sign-up, token refresh, two-factor and
 * verification codes) in RxJava Singles. The password flows first fetch a public key with a uuid,
 * encrypt the password with KeystoreCrypto, and then send the credentials along with that uuid.
 * Successful sign-in, refresh and two-factor responses write the access token and username into
 * NetworkConfig and replace NetworkManager.tokenFetch with the email, country code and new refresh
 * token. This is state shared with other code. Unsuccessful responses mostly become
 * NetworkError("TYPE_NETWORK_GENERAL"), while refresh maps an HttpException to TYPE_NETWORK_TOKEN.
 */
package com.dornevo.network.manager

import app.biometric.KeystoreCrypto
import app.network.client.NetworkConfig
import app.network.client.VerificationType
import app.auth.model.CodeResponse
import app.auth.model.KeyResponse
import app.auth.model.LoginSession
import app.auth.model.LoginStepResponse
import app.auth.model.LoginStepResult
import app.auth.model.NoBodyResponse
import app.auth.model.NoContentResponse
import app.auth.model.SimpleResponse
import app.auth.model.TokenResponse
import app.network.error.NetworkError
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Singleton
import retrofit2.HttpException

@Singleton
class AuthService internal constructor(
    private val networkManager: NetworkManager,
    private val networkConfig: NetworkConfig
) {

    /**
     * lazy runs getApiService only on first access, so this singleton keeps the first instance
     * returned for its whole lifetime.
     */
    private val apiService by lazy { networkManager.getApiService() }

    /**
     * A null API key from the network manager is returned as an empty string, so callers never
     * receive null.
     */
    val accessToken: String
        get() = networkManager.getApiKey() ?: ""

    /**
     * Turns a LoginSession into a LoginStepResult holding the next login step, refresh token and
     * mobile number. A session with isSuccess false becomes an error instead, so subscribers never
     * get a result from a failed session.
     */
    private object TokenMapper: Function<LoginSession, Single<LoginStepResult>>{
        override fun apply(getTokenResponse: LoginSession): Single<LoginStepResult>
        {

            return if(getTokenResponse.isSuccess)
                Single.just(LoginStepResult(getTokenResponse.loginNextStep, getTokenResponse.refreshToken, getTokenResponse.mobileNumber))
            else
                Single.error(NetworkError("TYPE_NETWORK_GENERAL"))
        }
    }

    /**
     * check verification: check user insert the valid pin code
     * @param email user email
     * @param countryCode country code
     * @param code user pin code
     */
    fun verifyCode(email: String, countryCode: String, code: String): Single<SimpleResponse> =
        apiService.checkVerify(
            mapOf(
                "country_code" to countryCode,
                "username" to email,
                "token" to code
            )
        )

    /**
     * Sign in with different step:
     * - regular sign in
     * - access token expired
     * - two-factor verification
     */

    fun signIn(email: String, password: String, countryCode: String) =
        fetchPublicKeyAndSignIn(email, password, countryCode).flatMap(TokenMapper)

    /**
     * Only calls the API; the access token in networkConfig and networkManager.tokenFetch are left
     * as they are.
     */
    fun logout() = apiService.logout()

    /**
     * Single.create defers the work to RefreshTokenSingle.subscribe, so each subscription sends a
     * new refresh request and nothing happens until someone subscribes.
     */
    fun refreshSession(email: String, countryCode: String, refreshToken: String): Single<LoginSession> =
        Single.create(RefreshTokenSingle(refreshToken, countryCode, email))

    fun requestPhoneConfirmation(code: String, number: String): Single<KeyResponse> {
        // The two parts are joined with no separator, e.g. code "+44" and number "7700900" give
        // "+447700900". The OTP channel is always SMS here, whatever the caller prefers.
        val params = mapOf("mobile_phone_number" to code + number, "otp_channel" to VerificationType.TYPE_SMS.value)
        return apiService.confirmPhoneNumber(params)
    }

    fun verifyPhoneNumber(pin: String, key: String): Single<CodeResponse> {
        val params = mapOf("key" to key, "token" to pin)
        return apiService.verifyPhoneNumber(params)
    }

    /**
     * Only the channel value is sent; no user or key identifies which verification is being
     * resent.
     */
    fun resendVerificationCode(channel: VerificationType): Single<NoContentResponse> =
        apiService.resendVerify(channel.value)

    fun sendVerificationCode(
        email: String,
        countryCode: String,
        token: String,
        channel: VerificationType,
        templateId: String,
        redirectLink: String? = null,
        senderName: String? = null,
        senderEmail: String? = null
    ): Single<NoBodyResponse> {
        // Sent as an integer under "stage" on every request, for every channel.
        val aliPayCode = 9999

        // The map is typed Any because it mixes strings, an Int and, for email, a nested map.
        val params = HashMap<String, Any>()
        params["otp_channel"] = channel.value
        params["token"] = token
        params["country_code"] = countryCode
        params["username"] = email
        params["stage"] = aliPayCode
        // Only the email channel gets the nested "email" object. template_id is always included;
        // each optional field is left out, rather than sent as null, when its argument is null.
        if (channel == VerificationType.TYPE_EMAIL) {
            val emailConfig = HashMap<String, String>().apply {
                put("template_id", templateId)
                if (redirectLink != null) put("redirect_link", redirectLink)
                if (senderName != null) put("sender_name", senderName)
                if (senderEmail != null) put("sender_email", senderEmail)
            }
            params["email"] = emailConfig
        }
        return apiService.sendVerify(params)
    }

    fun signUp(
        email: String,
        password: String,
        countryCode: String,
        fullName: String?,
        mobilePhone: String?,
        memberType: String,
        referralRemark:String?,
        source: String?,
        detail: String?
    ): Single<TokenResponse> =
        apiService.getPublicKey().flatMap {
            // If the key request reports failure, no sign-up call is made and the Single fails
            // with TYPE_NETWORK_GENERAL.
            if (it.isSuccess) {
                val modulus = it.data.getPublicKey()
                val encryptedPassword = KeystoreCrypto.encryptWithPublicKey(password, modulus)

                // fullname, mobilePhoneNumber and referral_remark may go out as null values, and
                // subscribeNewsletter is always false. The uuid comes from the same key response
                // that encrypted the password.
                val params = mapOf(
                    "country_code" to countryCode,
                    "member_type_code" to memberType,
                    "username" to email,
                    "password" to encryptedPassword,
                    "fullname" to fullName,
                    "mobilePhoneNumber" to mobilePhone,
                    "subscribeNewsletter" to false,
                    "uuid" to it.data.getUuid(),
                    "referral_remark" to referralRemark,
                    "how_did_you_find_us" to if (detail != null)
                        "$source - $detail"
                    else
                        source
                )
                apiService.signUp(params)
            } else {
                Single.error(NetworkError("TYPE_NETWORK_GENERAL"))
            }
        }

    /**
     * The public key response is used only for its uuid, which TwoFactorSignInFlow sends as the
     * "key" argument; no password is encrypted in this flow.
     */
    fun signInWithTwoFactor(
        email: String,
        twoFA: String,
        refreshToken: String,
        countryCode: String
    ): Single<LoginSession> =
        apiService.getPublicKey().flatMap(TwoFactorSignInFlow(email, twoFA, refreshToken, countryCode))

    /**
     * Request public key to encrypt password that user inputs
     * @param email user email
     * @param countryCode user country code
     */
    private fun fetchPublicKeyAndSignIn(
        email: String,
        password: String,
        countryCode: String
    ): Single<LoginSession> {
        // Chaining with flatMap keeps the steps in order: the sign-in request is only built after
        // the key and uuid have arrived.
        return apiService.getPublicKey().flatMap(SignInPublicKeyFlow(password, email, countryCode))
    }

    /**
     * Try to deliver access token from network manager
     * @param email user email
     * @param countryCode user country code
     * @param refreshToken refresh token
     */
    private inner class RefreshTokenSingle(
        private val refreshToken: String,
        private val countryCode: String,
        private val email: String
    ) : SingleOnSubscribe<LoginSession> {
        /**
         * doOnSuccess runs before emitter.onSuccess, so networkConfig and tokenFetch are already
         * updated when the subscriber receives the session.
         */
        override fun subscribe(emitter: SingleEmitter<LoginSession>) {
            apiService.refreshToken(
                refreshToken = refreshToken,
                countryId = countryCode,
                clientId = networkConfig.clientId
            ).doOnSuccess(RefreshTokenSuccessHandler()).subscribeBy(
                onError = RefreshTokenErrorHandler(emitter),
                onSuccess = emitter::onSuccess
            )
        }

        private inner class RefreshTokenSuccessHandler: Consumer<LoginSession>{
            override fun accept(response: LoginSession)
            {
                // Only a successful response is stored. An unsuccessful one still reaches the
                // subscriber through onSuccess rather than as an error, unlike the sign-in path.
                if (response.isSuccess) {
                    networkConfig.accessToken = response.accessToken
                    networkConfig.username = email
                    networkManager.tokenFetch =
                        NetworkManager.TokenFetch(email, countryCode, response.refreshToken)
                }
            }
        }
        /**
         * A Kotlin function type is implemented as a class so that subscribeBy can take it as
         * onError while it keeps the emitter to forward to.
         */
        inner class RefreshTokenErrorHandler(private val emitter: SingleEmitter<LoginSession>):(Throwable)->Unit{
            override fun invoke(it: Throwable) {
                // An HttpException, meaning the server answered with a non-2xx status, becomes
                // TYPE_NETWORK_TOKEN; any other failure, such as I/O or parsing, becomes
                // TYPE_NETWORK_GENERAL. The original throwable is not passed on in either case.
                if (it is HttpException) {
                    emitter.onError(NetworkError("TYPE_NETWORK_TOKEN"))
                } else {
                    emitter.onError(NetworkError("TYPE_NETWORK_GENERAL"))
                }
            }
        }
    }

    /**
     * Receive public key from network manager the proceed with credentials check
     * @param email user email
     * @param password user password
     * @param countryCode user country code
     */
    private inner class SignInPublicKeyFlow(
        private val password: String,
        private val email: String,
        private val countryCode: String
    ) : Function<LoginStepResponse, Single<LoginSession>> {
        override fun apply(getPublicKeyResponse: LoginStepResponse): Single<LoginSession> =
            if (getPublicKeyResponse.isSuccess) {
                // The password is encrypted with the key from this response, and the matching uuid
                // is sent in the same call.
                val encryptedPassword =
                    KeystoreCrypto.encryptWithPublicKey(
                        password,
                        getPublicKeyResponse.data.getPublicKey()
                    )
                apiService.signIn(
                    username = email,
                    password = encryptedPassword,
                    country_id = countryCode,
                    uuid = getPublicKeyResponse.data.getUuid(),
                    clientId = networkConfig.clientId
                ).flatMap(SignInResponseMapper())
            } else {
                Single.error(NetworkError("TYPE_NETWORK_GENERAL"))
            }

        /**
         * Keeps the LoginSession type but turns isSuccess false into an error, so the later
         * TokenMapper step only runs on sessions that have already been stored.
         */
        private inner class SignInResponseMapper : Function<LoginSession, Single<LoginSession>> {
            override fun apply(t: LoginSession): Single<LoginSession> =
                if (t.isSuccess) {
                    // The credentials are saved before Single.just emits, so any downstream step
                    // that reads networkConfig already sees the new access token.
                    networkConfig.accessToken = t.accessToken
                    networkConfig.username = email
                    networkManager.tokenFetch =
                        NetworkManager.TokenFetch(email, countryCode, t.refreshToken)
                    Single.just(t)
                } else {
                    Single.error(NetworkError("TYPE_NETWORK_GENERAL"))
                }
        }
    }

    /**
     * Receive public key and temporary token from network manager the proceed with credentials check
     * @param email user email
     * @param twoFA two factor verification code
     * @param refreshToken refresh token
     * @param countryCode user country code
     */
    private inner class TwoFactorSignInFlow(
        private val email: String,
        private val twoFA: String,
        private val refreshToken: String,
        private val countryCode: String
    ) : Function<LoginStepResponse, Single<LoginSession>> {
        /**
         * The two-factor code, the refresh token from the earlier sign-in step and the uuid are
         * sent together; the key response's isSuccess is not checked here.
         */
        override fun apply(getPublicKeyResponse: LoginStepResponse): Single<LoginSession> =
            apiService.verify2FA(
                user = email,
                code = twoFA,
                refreshToken = refreshToken,
                key = getPublicKeyResponse.data.getUuid(),
                country = countryCode,
                clientId = networkConfig.clientId
            ).doOnSuccess(TwoFactorResponseHandler())

        private inner class TwoFactorResponseHandler : Consumer<LoginSession> {
            override fun accept(t: LoginSession) {
                // As with refresh, only a successful response updates shared state, and an
                // unsuccessful session is still passed downstream as a normal success value.
                if (t.isSuccess) {
                    // Save data
                    networkConfig.accessToken = t.accessToken
                    networkConfig.username = email
                    networkManager.tokenFetch =
                        NetworkManager.TokenFetch(email, countryCode, t.refreshToken)
                }
            }
        }
    }
}
