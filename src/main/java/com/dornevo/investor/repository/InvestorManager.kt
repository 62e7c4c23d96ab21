/*
 * Base repository that answers user, country, device and session queries by reading or writing the
 * session manager, and routes notice events through its notice manager. handleAction turns an
 * analytics event name into a category and action pair and logs it through the core helper.
 * updateUserInfo chains a user entity request, an optional reverification request and a
 * subscription state update into one Completable, which subclasses call since it is protected.
 */
package com.dornevo.investor.repository

import android.os.Bundle
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.di.AppSessionManager
import com.dornevo.investor.model.AuthType
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.InvestorProfile
import com.dornevo.investor.model.ProcessType
import com.dornevo.investor.model.error.ResultException as BasicError
import com.dornevo.investor.network.NetworkProxy
import com.dornevo.investor.network.response.BaseResponse
import com.dornevo.investor.network.response.EmptyResponse
import com.dornevo.investor.network.response.ObjectDataResponse
import com.dornevo.investor.notice.event.NoticeEvent
import com.dornevo.investor.notice.event.UserEntityNoticeEvent
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject
import app.analytics.AnalyticsEvent as TrackingEvent

open class InvestorManager @Inject constructor(
    open val fsManager: AppSessionManager,
    open val networkManager: NetworkProxy
) : BaseRepository {

    override fun getCurrentUser(): InvestorProfile = fsManager.getUserSession()

    override fun getUserId(): String = fsManager.getCoreClient().getAccessToken()

    override fun isLoggedIn() = fsManager.isSessionExpired()

    override fun getUser(): CurrencyType = fsManager.getCountryType()

    override fun setUser(countryType: CurrencyType) {
            fsManager.setCountryType(countryType)
        }

    override fun getSettings(): AuthType = fsManager.getDeviceType()

    override fun setSettings(deviceType: AuthType) {
            fsManager.setDeviceType(deviceType)
        }

    override fun isVerified(): Boolean {
        return fsManager.getSessionActive().get()
    }

    override fun setToken(deeplink: String) {
        fsManager.setDeepLink(deeplink)
    }

    override fun observeNoticeEvent(vararg noticeNames: String): Flowable<NoticeEvent> {
        return fsManager.getNoticeManager().observe(*noticeNames)
    }

    override fun recordEvent(noticeEvent: NoticeEvent) {
        fsManager.getNoticeManager().post(noticeEvent)
    }

    // Splits the event name at its last '_' into (category, action)
    private fun splitEventType(analyticsEvent: AnalyticsEvent): Pair<String, String> {

        // Example: "loan_detail_open" gives ("loan_detail", "open"); a name ending in '_' gives an
        // empty action, and a name with no '_' becomes the whole category with an empty action.
        val separatorIndex = analyticsEvent.getEventName().indexOfLast { it == '_' }

        return if (separatorIndex == -1) {
            Pair(analyticsEvent.getEventName(), "")
        } else {
            Pair(
                analyticsEvent.getEventName().substring(0, separatorIndex),
                analyticsEvent.getEventName().substring(separatorIndex + 1)
            )
        }
    }

    override fun handleAction(analyticsEventType: AnalyticsEvent, bundle: Bundle?) {

        val (category, action) = splitEventType(analyticsEventType)

        // The pair is wrapped in AnalyticsEventData, which only carries the two strings, and is
        // logged together with the optional bundle.
        fsManager.getCoreHelper().logEvent(AnalyticsEventData(category, action), bundle)
    }

    protected fun updateUserInfo(): Completable {
        return networkManager.translate(fsManager.getApiService().getUserEntity())
            .flatMap<BaseResponse> { response ->
                if (response.isSuccess()) {
                    // Review state is updated and announced before the second request, so
                    // observers see the new entity even if the reverification call later fails.
                    fsManager.getReviewState().copyFrom(response.data)
                    fsManager.getNoticeManager().post(UserEntityNoticeEvent(fsManager.getReviewState()))

                    // Reverification info is fetched only for Singapore users still at activation
                    // step TYPE_ACT. Everyone else gets a placeholder EmptyResponse.
                    if (getUser() == CurrencyType.TYPE_SINGAPORE &&
                        fsManager.getUserSession().activationStep == ProcessType.TYPE_ACT
                    ) {
                        networkManager.translate(fsManager.getApiService().getReverificationInfo())
                    } else {
                        Single.just(EmptyResponse())
                    }
                } else {
                    // A failed entity response errors with the server message, and nothing is
                    // stored or posted.
                    Single.error(BasicError(response.message))
                }
            }
            .flatMapCompletable { response ->
                if (response is ObjectDataResponse) {
                    if (response.isSuccess()) {
                        fsManager.setSubscriptionState(response.data)
                        Completable.complete()
                    } else {
                        Completable.error(BasicError(response.message))
                    }
                } else {
                    Completable.complete()
                }
            }
    }

    override fun getBalance(): Double? = fsManager.getBalance()

    private class AnalyticsEventData(
        override val category: String,
        override val action: String
    ) : TrackingEvent
}
