package com.dornevo.investor.repository

import com.dornevo.investor.profile.FlowResult

import io.reactivex.Single

/**
 * This is the supertype of AccountRepository, so every account repository implements these members
 * too.
 */
interface SessionStore : BaseRepository {

    override fun isLoggedIn(): Boolean
    fun getToken(): String?

    fun setUserId(userId: String)
    fun getFlowResult(): Single<FlowResult>

    /** The email of the last log-in on this device ("" when none): the start and log-in screens prefill it. */
    fun getSavedEmail(): String
}
