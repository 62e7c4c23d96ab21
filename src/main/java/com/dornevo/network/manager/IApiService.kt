/*
 * Declares the Retrofit endpoints for login, 2FA, logout, registration and profile updates. Each
 * returns an RxJava Single that makes the request when subscribed and emits the parsed body or an
 * error. @JvmSuppressWildcards keeps Map<String, Any> without wildcards in the Java signatures
 * Retrofit reads.
 */
package com.dornevo.network.manager

import app.auth.model.CodeResponse
import app.auth.model.KeyResponse
import app.auth.model.LoginSession
import app.auth.model.LoginStepResponse
import app.auth.model.NoBodyResponse
import app.auth.model.NoContentResponse
import app.auth.model.NoDataResponse
import app.auth.model.SimpleResponse
import app.auth.model.TokenResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

@JvmSuppressWildcards
interface IApiService {
    @GET("api/v2/security/public_key")
    fun getPublicKey(): Single<LoginStepResponse>

    /**
     * Kotlin default values apply only at Kotlin call sites. Because clientId follows a parameter
     * with a default, callers pass it by name.
     */
    @FormUrlEncoded
    @POST("mobile_login/oauth/token")
    fun signIn(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("country_id") country_id: String,
        @Field("uuid") uuid: String,
        @Field("grant_type") grantType: String = "password",
        @Field("client_id") clientId: String,
        @Field("scope") scope: String = "read",
        @Query("auth_type") authType: String = "2fa"
    ): Single<LoginSession>

    @FormUrlEncoded
    @POST("mobile_login/oauth/token")
    fun refreshToken(
        @Field("grant_type") grantType: String = "refresh_token",
        @Field("client_id") clientId: String,
        @Field("scope") scope: String = "read",
        @Field("refresh_token") refreshToken: String,
        @Field("country_id") countryId: String
    ): Single<LoginSession>

    /**
     * Sends the 2FA code together with a refresh token under the refresh_token grant, with
     * auth_type=2fa.
     */
    @FormUrlEncoded
    @POST("mobile_login/oauth/token")
    fun verify2FA(
        @Field("username") user: String,
        @Field("2fa") code: String,
        @Field("refresh_token") refreshToken: String,
        @Field("uuid") key: String,
        @Field("country_id") country: String,
        @Field("grant_type") grantType: String = "refresh_token",
        @Field("scope") scope: String = "read",
        @Field("client_id") clientId: String,
        @Query("auth_type") authType: String = "2fa"
    ): Single<LoginSession>

    @GET("mobile_login/2fa/resend")
    fun resendVerify(@Query("otp_channel") otpChannel: String): Single<NoContentResponse>

    @POST("mobile_login/user/logout")
    fun logout(): Single<NoDataResponse>

    @PUT("api/v2/users/activate")
    fun checkVerify(@Body code: Map<String, Any>): Single<SimpleResponse>

    @PUT("api/v2/users/registration/stage")
    fun sendVerify(@Body code: Map<String, Any>): Single<NoBodyResponse>

    @PUT("api/v2/me/password")
    fun changePassword(@Body code: Map<String, Any>): Single<Any>

    @PUT("api/v2/me/mobile_phone_number")
    fun confirmPhoneNumber(@Body phone: Map<String, Any>): Single<KeyResponse>

    @PUT("api/v2/me/mobile_phone_number/verify")
    fun verifyPhoneNumber(@Body options: Map<String, Any>): Single<CodeResponse>

    /**
     * Unlike the other body maps, this one allows null values.
     */
    @POST("api/v2/users/registration")
    fun signUp(@Body body: Map<String, Any?>): Single<TokenResponse>

    @PUT("api/v2/users/registration/profile")
    fun updateInfo(@Body covey: Map<String, Any>): Single<Any>
}
