package com.dornevo.investor.nui.launch.splash

import android.content.Intent
import android.os.Bundle
import app.biometric.BiometricAuthenticator
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.LaunchSource
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.launch.splash.fragment.SplashFsFragment
import com.dornevo.investor.nui.launch.splash.fragment.SplashMkFragment
import com.dornevo.investor.nui.launch.splash.result.FirebaseResultSplashActivityData
import com.dornevo.investor.nui.launch.splash.result.SplashFailure
import com.dornevo.investor.nui.launch.systemMessage.SystemMessageActivity
import com.dornevo.investor.util2.BuildEnvironment
import com.dornevo.investor.util2.EncryptedPreferencesHelper
import javax.inject.Inject

/**
 * The launcher: runs the startup checks (maintenance, force update, tamper flag, config) and then
 * opens the hall for a logged-in user, or shows the logged-out choices (sign in, find out more,
 * borrow). A choice made before the checks are done waits for them.
 */
class SplashActivity : BaseActivity<SplashFailure, SplashViewModelFactory, SplashViewModel>(), SplashNavigator {

    enum class ActionType { TYPE_INIT, TYPE_SIGN_IN, TYPE_FIND_MORE, TYPE_HAS_EMAIL }

    enum class LoadState { TYPE_INIT, TYPE_DONE, TYPE_ERROR }

    @Inject
    lateinit var encryptedPreferencesHelper: EncryptedPreferencesHelper

    private var actionType = ActionType.TYPE_INIT

    private var loadState = LoadState.TYPE_INIT

    // Set once a system message (maintenance, force update, tampered device) has been opened:
    // nothing else may open after it.
    private var systemMessageOpened = false

    override val layoutId: Int = R.layout.activity_splash

    override val viewModelClass = SplashViewModel::class.java

    override val requireLogin: Boolean = false

    override fun initViews(savedInstanceState: Bundle?) {
        viewModel.setAuthType(BiometricAuthenticator.isAvailable(this))
        // A deep link kept over a restart (EncryptedConfigLoader) is handed to the session once.
        val deeplinkKey = getString(R.string.deeplink_string)
        val deeplink = encryptedPreferencesHelper.getString(deeplinkKey)
        if (deeplink.isNotEmpty()) {
            viewModel.handleDeeplink(deeplink)
            encryptedPreferencesHelper.putString2(deeplinkKey, "")
        }

        if (!viewModel.isLoggedIn && savedInstanceState == null) {
            replaceFragment(
                R.id.fl_splash,
                if (BuildEnvironment.isFsEnv) SplashFsFragment.newInstance()
                else SplashMkFragment.newInstance()
            )
        }
        loadState = LoadState.TYPE_INIT
        viewModel.loadFlowResult()
    }

    /**
     * Checks that failed run again when the user comes back to the app.
     */
    override fun onRefresh() {
        if (loadState == LoadState.TYPE_ERROR) {
            loadState = LoadState.TYPE_INIT
            viewModel.loadFlowResult()
        }
    }

    /**
     * A failed check keeps the user here; the next choice runs the checks again.
     */
    override fun shouldHandleBaseData(baseData: SplashFailure): Boolean {
        loadState = LoadState.TYPE_ERROR
        return false
    }

    override fun onDataReady(baseData: SplashFailure) {
        when (baseData) {
            is FirebaseResultSplashActivityData -> {
                val result = baseData.baseFirebaseResult
                // BaseActivity opens the system message for maintenance, force update and a
                // tampered device.
                handleFirebaseResult(result)
                if (result == null || !result.continueFlow || systemMessageOpened) {
                    return
                }
                loadState = LoadState.TYPE_DONE
                if (viewModel.isLoggedIn) {
                    Navigator.openMain(this)
                    finish()
                } else {
                    runAction()
                }
            }
        }
    }

    override fun startActivity(intent: Intent?, options: Bundle?) {
        if (intent?.component?.className == SystemMessageActivity::class.java.name) {
            systemMessageOpened = true
        }
        super.startActivity(intent, options)
    }

    override fun onSignInClick() {
        viewModel.logEvent(AnalyticsEvent.SPLASH_SIGN_IN_CLICK)
        // With an email saved the country is known, so the log-in opens directly.
        requestAction(
            if (viewModel.hasSavedEmail()) ActionType.TYPE_HAS_EMAIL
            else ActionType.TYPE_SIGN_IN
        )
    }

    override fun onFindOutMoreClick() {
        viewModel.logEvent(AnalyticsEvent.SPLASH_FIND_OUT_MORE_CLICK)
        requestAction(ActionType.TYPE_FIND_MORE)
    }

    /**
     * Borrow opens only once the checks have passed; a tap while they run is ignored.
     */
    override fun onBorrowClick() {
        viewModel.logEvent(AnalyticsEvent.SPLASH_BORROW_CLICK)
        when (loadState) {
            LoadState.TYPE_INIT -> {
                // Checks still running
            }
            LoadState.TYPE_DONE -> Navigator.openBorrow(this, REQUEST_BORROW)
            LoadState.TYPE_ERROR -> {
                loadState = LoadState.TYPE_INIT
                viewModel.loadFlowResult()
            }
        }
    }

    private fun requestAction(action: ActionType) {
        actionType = action
        when (loadState) {
            LoadState.TYPE_INIT -> {
                // Runs when the checks are done
            }
            LoadState.TYPE_DONE -> runAction()
            LoadState.TYPE_ERROR -> {
                loadState = LoadState.TYPE_INIT
                viewModel.loadFlowResult()
            }
        }
    }

    private fun runAction() {
        val action = actionType
        actionType = ActionType.TYPE_INIT
        when (action) {
            ActionType.TYPE_INIT -> {
                // No choice made yet
            }
            ActionType.TYPE_SIGN_IN -> Navigator.openSelectCountry(this, LaunchSource.FROM_LOGIN)
            ActionType.TYPE_FIND_MORE -> Navigator.openExplain(this)
            ActionType.TYPE_HAS_EMAIL -> Navigator.openLogin(this)
        }
    }

    companion object {
        private const val REQUEST_BORROW = 135
    }
}
