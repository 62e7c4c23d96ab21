/*
 * Backs the dashboard screen: it loads dashboard data, user info and the refreshed user entity
 * through the repository, and publishes each outcome with postBaseData as a DashboardFragmentData
 * subtype. RxJava work is tracked with addDisposable so the base view model owns the
 * subscriptions. createDashboardCard chooses one notice card from the user's currency type and
 * repository flags. The private helpers read the user entity's member change request to decide
 * accreditation eligibility. Notice events of the user-entity kind are turned into the same data
 * that refreshUserEntity posts on success.
 */
package com.dornevo.investor.dashboard2

import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.InvestorCategory
import com.dornevo.investor.model.ProcessStatus
import com.dornevo.investor.model.ProcessType
import com.dornevo.investor.model.RequestStatus
import com.dornevo.investor.model.TierType
import com.dornevo.investor.notice.event.NoticeEvent
import com.dornevo.investor.notice.event.UserEntityNoticeEvent
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.repository.StatementRepository
import com.dornevo.investor.dashboard.state.DashboardFragmentData
import com.dornevo.investor.dashboard.state.GetDataDashboardFragmentData as GetDataDashboardData
import com.dornevo.investor.dashboard.state.GetUserDashboardFragmentData as GetUserDashboardData
import com.dornevo.investor.dashboard.state.UserEntityDashboardFragmentData as UserEntityDashboardData
import com.dornevo.investor.notification.card.ActivationNotice
import com.dornevo.investor.notification.card.AiNotice
import com.dornevo.investor.ui.main.dashboard.state.card.BlockedNotice
import com.dornevo.investor.notification.card.DashboardNotice
import com.dornevo.investor.notification.card.NoticeItem
import com.dornevo.investor.notification.card.PrivilegeNotice
import com.dornevo.investor.notification.card.RatingNotice
import com.dornevo.investor.notification.card.RdaReverificationNotice
import com.dornevo.investor.notification.card.UpdateProfileNotice
import com.dornevo.investor.notification.card.WelcomeNotice
import com.dornevo.investor.util.apiDateToDate as parseDate

import io.reactivex.rxkotlin.subscribeBy

import java.util.Date

class DashboardViewModel(override val repo: StatementRepository) : BaseViewModel<DashboardFragmentData>(repo) {

    init {
        // Registers under the simple class name of UserEntityNoticeEvent so that onNoticeEvent
        // receives those events from construction on.
        observeNoticeEvents(UserEntityNoticeEvent::class.java.simpleName)
    }

    private fun getUserName() = repo.getCurrentUser().username

    private fun isRetailPending(): Boolean {
        // The request counts as pending retail only if its from-type is retail and its status is
        // init or processing; a missing request gives false.
        val requestStatus = repo.getUserEntity().memberChangeRequests?.entity
        return requestStatus?.getFromType() == InvestorCategory.CODE_RETAIL &&
                (requestStatus.getStatusCode() == ProcessStatus.STATUS_INIT || requestStatus.getStatusCode() == ProcessStatus.STATUS_PROCESSING)
    }

    private fun isAccreditedDateReached(requestStatus: RequestStatus?): Boolean {
        if (requestStatus?.getFromType() == InvestorCategory.CODE_ACCREDITED) {
            // A missing or unparsed nextRequestAt falls back to the current time, so an accredited
            // request with no date is treated as already reached.
            val nextRequestAt = requestStatus.nextRequestAt?.parseDate() ?: Date()
            if (nextRequestAt.time <= Date().time) {
                return true
            }
        }
        return false
    }

    private fun isEligibleForAccreditation(): Boolean {
        val userEntity = repo.getUserEntity()

        // Only AI-tier users who are currently retail can qualify; everyone else is rejected
        // before the change request is read.
        val isEligibleType = userEntity.memberEntityType?.kind == TierType.TYPE_AI
                && userEntity.entity == InvestorCategory.CODE_RETAIL

        if (!isEligibleType) {
            return false
        }

        val requestStatus = userEntity.memberChangeRequests?.entity

        // Because && binds tighter than ||, the second clause is "retail and failed". Any of these
        // is enough: no request or an empty from, a failed retail request, an accredited request
        // whose next date has passed, or a pending retail request.
        if (requestStatus?.from.isNullOrEmpty()
            || requestStatus?.getFromType() == InvestorCategory.CODE_RETAIL && requestStatus.getStatusCode() == ProcessStatus.STATUS_FAIL
            || isAccreditedDateReached(requestStatus)
            || isRetailPending()
        ) {
            return true
        }

        return false
    }

    fun getCurrencyType(): CurrencyType = repo.getUser()

    /**
     * Dashboard
     */
    fun loadDashboardData() {
        addDisposable(repo.getDashboardData()
            .compose(applySchedulersForSingle())
            .subscribeBy(
                onSuccess = { (investmentAccount, summary) ->
                    postBaseData(GetDataDashboardData(investmentAccount to summary, null))
                },
                onError = {
                    postBaseData(GetDataDashboardData(null, it))
                }
            ))
    }

    fun createDashboardCard(): NoticeItem {

        // Kept as a lambda so the fallback card, and its version and investor checks, is only
        // built when a branch below actually picks it.
        val noticeItem = {
            when {
                // An outdated app version takes precedence over the investor and welcome cards.
                !repo.isLatestVersion() -> {
                    BlockedNotice()
                }
                repo.isInvestor -> {
                    RatingNotice {
                        logEvent(AnalyticsEvent.DASHBOARD_RATING_CLICK)
                    }
                }
                else -> {
                    WelcomeNotice(getUserName())
                }
            }
        }

        return when (getCurrencyType()) {
            CurrencyType.TYPE_INDONESIA -> {
                repo.run {
                    // Branches are tested in order and the first match wins, so RDN opening
                    // outranks any activation step.
                    when {
                        getCurrentUser().needsRdnOpening -> {
                            DashboardNotice()
                        }
                        // Only the DEP, SEND and SIGN activation steps show an activation card;
                        // every other step falls through to the fallback card.
                        !(getCurrentUser().activationStep == ProcessType.TYPE_DEP
                                || getCurrentUser().activationStep == ProcessType.TYPE_SEND
                                || getCurrentUser().activationStep == ProcessType.TYPE_SIGN) -> {
                            noticeItem()
                        }
                        else -> {
                            ActivationNotice(getCurrentUser().activationStep, getLocale() ?: "")
                        }
                    }
                }
            }
            CurrencyType.TYPE_SINGAPORE -> {
                repo.run {
                    // Order sets priority: statements first, then verified account, then
                    // accreditation eligibility, then statement enabled, and the fallback card
                    // last.
                    when {
                        hasStatements() -> {
                            UpdateProfileNotice()
                        }
                        isVerifiedAccount -> {
                            RdaReverificationNotice()
                        }
                        isEligibleForAccreditation() -> {
                            // The AI card gets the pending-retail flag as well as a click handler
                            // that logs the declare-as-accredited event.
                            AiNotice(isRetailPending()) {
                                logEvent(AnalyticsEvent.AI_DASHBORAD_DECLARE_AS_ACCREDITED_CLICK)
                            }
                        }
                        repo.isStatementEnabled() -> {
                            PrivilegeNotice()
                        }
                        else -> {
                            noticeItem()
                        }
                    }
                }
            }
            CurrencyType.TYPE_MALAYSIA -> {
                noticeItem()
            }
        }
    }

    fun refreshUserEntity() {
        // The loading transformer is applied before the scheduler transformer; completion posts
        // user-entity data with no error, and failure posts it carrying the throwable.
        addDisposable(repo.refreshUserEntity()
            .compose(createLoadingCompletableTransformer())
            .compose(applySchedulersForCompletable())
            .subscribeBy(
                onComplete = {
                    postBaseData(UserEntityDashboardData())
                },
                onError = {
                    postBaseData(UserEntityDashboardData(it))
                }
            ))
    }

    fun isAlertShown() = repo.isTierUpgradable

    fun requestUserInfo() {
        // Success and failure both post an empty GetUserDashboardData, so the observer reacts the
        // same way to either outcome.
        addDisposable(repo.requestUserInfo()
            .compose(applySchedulersForSingle())
            .subscribeBy(
                onSuccess = {
                    postBaseData(GetUserDashboardData())
                },
                onError = {
                    postBaseData(GetUserDashboardData())
                }
            ))
    }

    fun isPremiumUser() = repo.isPremium

    /**
     * Notice Events
     */
    override fun onNoticeEvent(noticeEvent: NoticeEvent) {
        // Other notice event types fall through the when and are ignored.
        when (noticeEvent) {
            is UserEntityNoticeEvent -> {
                postBaseData(UserEntityDashboardData())
            }
        }
    }
}
