/*
 * Implements LoginApi by passing each call to an AuthService in the same argument order and
 * returning the manager's Single or value unchanged. It adds no scheduling, caching or error
 * handling, so threading and failure behaviour come from the manager. Several methods map to
 * manager methods with other names: login goes to signIn, register to signUp, verifyTwoFactor to
 * signInWithTwoFactor, and getVerifyStatus to resendVerificationCode.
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
import com.dornevo.network.manager.AuthService
import io.reactivex.Single

internal class LoginClient(private val loginManager: AuthService) : LoginApi {

    /**
     * No defaults are declared here; they come from LoginApi, and any null values pass straight
     * through to sendVerificationCode.
     */
    override fun sendVerify(email: String, countryCode: String, token: String, channel: VerificationType, templateId: String,
                            pinLength: String?, reference: String?, verificationMethod: String?)
            : Single<NoBodyResponse> {
        return loginManager.sendVerificationCode(email, countryCode, token, channel, templateId, pinLength, reference, verificationMethod)
    }

    override fun refreshSession(email: String, countryCode: String, refreshToken: String): Single<LoginSession> {
        return loginManager.refreshSession(email, countryCode, refreshToken)
    }

    override fun verifyCode(email: String, countryCode: String, code: String): Single<SimpleResponse> {
        return loginManager.verifyCode(email, countryCode, code)
    }

    /**
     * The manager's property is read on every call, so the result is whatever token the manager
     * holds at that moment.
     */
    override fun getAccessToken(): String {
        return loginManager.accessToken
    }

    /**
     * Argument order matters here: birthDay and birthDate are both nullable Strings, so swapping
     * them would still compile but would send the wrong values.
     */
    override fun register(email: String, password: String, countryCode: String, firstName: String?, lastName: String?, memberType: String, birthDay: String?, country: String?, birthDate: String?): Single<TokenResponse> {
        return loginManager.signUp(email, password, countryCode, firstName, lastName, memberType, birthDay, country, birthDate)
    }

    override fun login(email: String, password: String, countryCode: String): Single<LoginStepResult> {
        return loginManager.signIn(email, password, countryCode)
    }

    /**
     * The order is kept exactly as signInWithTwoFactor expects, with twoFA before refreshToken.
     */
    override fun verifyTwoFactor(email: String, twoFA: String, refreshToken: String, countryCode: String): Single<LoginSession> {
        return loginManager.signInWithTwoFactor(email, twoFA, refreshToken, countryCode)
    }

    override fun verifyPin(pin: String, key: String): Single<CodeResponse> {
        // The interface names differ from the manager's: verifyPin goes to verifyPhoneNumber and
        // verifyPhone to requestPhoneConfirmation. Keep these pairings when editing.
        return loginManager.verifyPhoneNumber(pin, key)
    }

    override fun verifyPhone(code: String, number: String): Single<KeyResponse> {
        return loginManager.requestPhoneConfirmation(code, number)
    }

    /**
     * The channel is passed on as is, and the manager's result type becomes the interface's
     * NoContentResponse.
     */
    override fun getVerifyStatus(channel: VerificationType): Single<NoContentResponse> {
        return loginManager.resendVerificationCode(channel)
    }

    override fun logout(): Single<NoDataResponse> {
        return loginManager.logout()
    }
}
