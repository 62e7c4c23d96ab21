package com.dornevo.investor.nui.launch.splash

import com.dornevo.investor.model.AuthType
import com.dornevo.investor.nui.base.BaseViewModel
import com.dornevo.investor.nui.launch.splash.result.FirebaseResultSplashActivityData
import com.dornevo.investor.nui.launch.splash.result.SplashFailure
import com.dornevo.investor.repository.SessionStore
import io.reactivex.rxkotlin.subscribeBy

class SplashViewModel(override val repo: SessionStore) : BaseViewModel<SplashFailure>(repo) {

    /**
     * Runs the startup checks (maintenance, force update, tamper flag, config) and posts their
     * result; a failure is posted as the error of the same state.
     */
    fun loadFlowResult() {
        addDisposable(
            repo.getFlowResult()
                .compose(applySchedulersForSingle())
                .subscribeBy(
                    onError = { postBaseData(FirebaseResultSplashActivityData(error = it)) },
                    onSuccess = { postBaseData(FirebaseResultSplashActivityData(baseFirebaseResult = it)) }
                )
        )
    }

    /** The device's log-in type at start: biometric where the device can authenticate with one, else normal. */
    fun setAuthType(biometricAvailable: Boolean) =
        repo.setSettings(if (biometricAvailable) AuthType.TYPE_BIOMETRIC else AuthType.TYPE_NORMAL)

    /** True when a log-in on this device left its email. */
    fun hasSavedEmail(): Boolean = repo.getSavedEmail().isNotEmpty()

    /**
     * Hands a deep link kept over a restart to the session, where the hall picks it up.
     */
    fun handleDeeplink(deeplink: String) {
        repo.setToken(deeplink)
    }
}
