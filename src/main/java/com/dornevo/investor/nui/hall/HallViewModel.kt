/*
 * View model for the hall screen that forwards most calls straight to UserSessionRepository. Its
 * one asynchronous task, loading the initial data, runs as an Rx chain registered through
 * addDisposable, using the base class's Single schedulers. The base class is typed with
 * HallFailureState.
 */
package com.dornevo.investor.nui.hall

import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.hall.state.HallFailureState
import com.dornevo.investor.notice.event.LogoutNoticeEvent
import com.dornevo.investor.repository.UserSessionRepository
import io.reactivex.rxkotlin.subscribeBy

class HallViewModel(override val repo: UserSessionRepository) : BaseViewModel<HallFailureState>(repo) {

    /**
     * Results are not posted anywhere; any error in either chain is only printed, so the screen
     * gets no failure state from here.
     */
    fun loadInitialData() {
        // Without a known user the user info has to be fetched before the auto allocations
        if (repo.getCurrentUser().id == 0L) {
            // flatMap starts the auto allocations request only after getUserInfo succeeds; if
            // getUserInfo fails, the allocations are never requested.
            addDisposable(repo.getUserInfo()
                    .flatMap {
                        repo.getAutoAllocations()
                    }
                    .compose(applySchedulersForSingle())
                    .subscribeBy(onError = {
                        it.printStackTrace()
                    }))
        } else {
            addDisposable(repo.getAutoAllocations()
                    .compose(applySchedulersForSingle())
                    .subscribeBy(onError = {
                        it.printStackTrace()
                    }))
        }
    }

    fun getAccount() = repo.getUser()

    fun getStoredLink() = repo.getStoredLink()

    fun openHelpCenter() {
        repo.openHelpCenter()
    }

    fun showMessenger() {
        repo.showMessenger()
    }

    /**
     * The logout notice is posted first, and the analytics event is logged after it.
     */
    fun logout() {
        postNoticeEvent(LogoutNoticeEvent())
        logEvent(AnalyticsEvent.MAIN_ACTIVITY_POST_LOGOUT_EVENT)
    }

    fun saveDeepLink(deepLink: String) {
        repo.setToken(deepLink)
    }

    fun hasExpiredMyInfoPass(): Boolean {
        return repo.hasExpiredMyInfoPass()
    }
}
