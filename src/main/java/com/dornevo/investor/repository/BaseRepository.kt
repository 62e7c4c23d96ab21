/*
 * Holds the shared contract for every repository: observing and recording notice events, the
 * session token, current user and settings state, login and verification flags, and forwarding
 * analytics actions with optional Bundle extras.
 */
package com.dornevo.investor.repository

import android.os.Bundle
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.AuthType
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.InvestorProfile
import com.dornevo.investor.notice.event.NoticeEvent

import io.reactivex.Flowable

interface BaseRepository {
    /**
     * Takes any number of event names, including none, and returns a stream.
     */
    fun observeNoticeEvent(vararg names: String): Flowable<NoticeEvent>

    fun recordEvent(event: NoticeEvent)

    fun setToken(token: String)

    fun getCurrentUser(): InvestorProfile

    fun getUser(): CurrencyType

    fun setUser(user: CurrencyType)

    fun getUserId(): String

    fun getBalance(): Double?

    fun getSettings(): AuthType

    fun setSettings(settings: AuthType)

    fun isLoggedIn(): Boolean

    fun isVerified(): Boolean

    fun handleAction(event: AnalyticsEvent, extras: Bundle?)
}
