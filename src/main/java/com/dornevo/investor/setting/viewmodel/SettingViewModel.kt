/*
 * Backs the settings screen by exposing flags read from and written to the session repository, and
 * by running the user-entity refresh and logout calls. Results go out through postBaseData as
 * UserEntityResult or LogoutResult, carrying the throwable on failure and none on success.
 * User-entity notice events, subscribed to in init, also post a successful UserEntityResult.
 */
package com.dornevo.investor.setting.viewmodel

import com.dornevo.investor.model.AuthType
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.InvestorCategory
import com.dornevo.investor.model.TierType
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.notice.event.NoticeEvent
import com.dornevo.investor.notice.event.UserEntityNoticeEvent
import com.dornevo.investor.repository.UserSessionRepository
import com.dornevo.investor.setting.viewmodel.state.LogoutResult
import com.dornevo.investor.setting.viewmodel.state.SettingResult
import com.dornevo.investor.setting.viewmodel.state.UserEntityResult
import io.reactivex.rxkotlin.subscribeBy

class SettingViewModel(repo: UserSessionRepository) : BaseViewModel<SettingResult>(repo) {

	override val repo: UserSessionRepository = repo

	init {
		// Subscribes by the event class's simple name; onNoticeEvent below handles the matching
		// events.
		observeNoticeEvents(UserEntityNoticeEvent::class.java.simpleName)
	}

	val isBiometricAuth: Boolean
		get() {
			return repo.getSettings() == AuthType.TYPE_BIOMETRIC
		}

	/**
	 * Reads and writes the repository's biometric-enabled flag, which is separate from
	 * isBiometricAuth, since that one compares the stored settings to the biometric auth type.
	 */
	var isLoggedIn2: Boolean
		get() {
			return repo.isBiometricEnabled()
		}
		set(value) {
			repo.setBiometricEnabled(value)
		}

	val country: CurrencyType
		get() = repo.getUser()

	fun refreshSettings() {
		repo.openHelpCenter()
	}

	fun reloadSettings() {
		repo.showMessenger()
	}

	/**
	 * Schedulers and the loading transformer are composed onto the Completable, and the
	 * subscription is registered through addDisposable.
	 */
	fun refreshUserEntity() {
		val observable = repo.refreshUserEntity()
				.compose(applySchedulersForCompletable())
				.compose(createLoadingCompletableTransformer())

		addDisposable(observable.subscribeBy(
				onError = {
					postBaseData(UserEntityResult(it))
				},
				onComplete = {
					postBaseData(UserEntityResult())
				}))
	}

	/**
	 * Follows the same pattern as refreshUserEntity but for a Single, with the loading transformer
	 * composed before the schedulers; the success value itself is discarded.
	 */
	fun logout2() {
		val observable = repo.logout()
				.compose(createLoadingSingleTransformer())
				.compose(applySchedulersForSingle())

		addDisposable(observable.subscribeBy(
				onError = {
					postBaseData(LogoutResult(it))
				},
				onSuccess = {
					postBaseData(LogoutResult())
				}))
	}

	/**
	 * Country is checked first, so the user entity is read only for Singapore; a null
	 * memberEntityType makes the result false.
	 */
	val isSingaporeAiRetail: Boolean
		get() {
			return country == CurrencyType.TYPE_SINGAPORE &&
					repo.getUserEntity()
							.let {
								it.memberEntityType?.kind == TierType.TYPE_AI && (it.entity == InvestorCategory.CODE_RETAIL || it.entity == InvestorCategory.CODE_ACCREDITED)
							}
		}

	val isNotificationEnabled: Boolean
		get() = repo.isNotificationEnabled()

	val isReferralEnabled: Boolean
		get() = repo.isReferralScreenEnabled()

	fun setNotificationEnabled(enabled: Boolean) {
		repo.setNotificationEnabled(enabled)
	}

	override fun onNoticeEvent(noticeEvent: NoticeEvent) {
		when (noticeEvent) {
			is UserEntityNoticeEvent -> {
				postBaseData(UserEntityResult())
			}
			else -> {
				super.onNoticeEvent(noticeEvent)
			}
		}
	}

}
