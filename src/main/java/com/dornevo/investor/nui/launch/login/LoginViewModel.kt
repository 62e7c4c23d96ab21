/*
 * Drives the login screen by running the repository's token refresh, credential sign-in, silent
 * sign-in and user-info requests. Each request passes through the base class's scheduler and
 * loading transformers, is registered with addDisposable, and reports through postBaseData as a
 * DirectLoginActivityData. On success, the response's type, reference and token become stepV2,
 * loginNextStep and number; on failure, only the throwable is carried. The synchronous helpers
 * read cached state from the repository to pick the start tab, check RDN eligibility, set the next
 * profile step and check investor category.
 */
package com.dornevo.investor.nui.launch.login

import app.auth.error.AuthException
import com.dornevo.investor.profile.UserProfile.ProfileStep
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.InvestorCategory
import com.dornevo.investor.model.ProcessType
import com.dornevo.investor.model.RdnStep
import com.dornevo.investor.nui.base.PasswordViewModel
import com.dornevo.investor.nui.hall.HallTab
import com.dornevo.investor.nui.launch.login.state.DirectLoginActivityData
import com.dornevo.investor.nui.launch.login.state.LoginResult
import com.dornevo.investor.repository.AccountRepository
import io.reactivex.rxkotlin.subscribeBy

class LoginViewModel(override val repo: AccountRepository) :
  PasswordViewModel<LoginResult>(repo) {

  private var silentSignInEnabled = false

  /**
   * Any other error is posted as a throwable; a result whose isSuccess is false posts nothing to
   * observers.
   */
  override fun onAuthenticated() {
    addDisposable(
      repo.refreshAccessToken()
        .compose(applySchedulersForSingle())
        .compose(createLoadingSingleTransformer())
        .subscribeBy(
          onError = {
            // An expired network token clears local state and retries with a silent sign-in
            if (it is AuthException && it.errorType == "TYPE_NETWORK_TOKEN") {
              // clearAll runs before signInSilently, so the silent attempt starts from an emptied
              // local session.
              repo.clearAll()
              signInSilently()
            } else {
              postBaseData(DirectLoginActivityData(error = it))
            }
          },
          onSuccess = {
            if (it.isSuccess()) {
              // Here fromInput is taken from the silentSignInEnabled field, not from a caller
              // argument as in signIn.
              postBaseData(
                DirectLoginActivityData(
                  stepV2 = it.type,
                  loginNextStep = it.reference,
                  number = it.token,
                  fromInput = silentSignInEnabled
                )
              )
            }
          }
        )
    )
  }

  /**
   * Only onAuthenticated calls this, to recover from an expired network token; its success data is
   * marked signInSilently = true so the observer can tell it from an ordinary sign-in.
   */
  private fun signInSilently() {
    addDisposable(
      repo.signInSilently()
        .compose(applySchedulersForSingle())
        .compose(createLoadingSingleTransformer())
        .subscribeBy(
          onError = {
            postBaseData(DirectLoginActivityData(error = it))
          },
          onSuccess = {
            postBaseData(
              DirectLoginActivityData(
                stepV2 = it.type,
                loginNextStep = it.reference,
                number = it.token,
                fromInput = silentSignInEnabled,
                signInSilently = true
              )
            )
          }
        )
    )
  }

  fun getLoginInfo() = repo.getLoginType()

  /**
   * The crowdfunding tab is chosen only when the activation step equals TYPE_ACT and this is the
   * first launch. For example, an activated user on a later launch, or any user not at TYPE_ACT,
   * gets the dashboard.
   */
  fun getStartTab() = if (repo.getCurrentUser().activationStep.value != ProcessType.TYPE_ACT.value) {
    HallTab.TAB_DASHBOARD.code
  } else {
    if (!repo.isFirstLaunch()) {
      HallTab.TAB_DASHBOARD.code
    } else {
      HallTab.TAB_CROWDFUNDING.code
    }
  }

  fun getSavedEmail(): String {
    return repo.getSavedEmail()
  }

  /**
   * Posts the same result shape as signIn, but passes the caller's signInSilently flag through
   * unchanged instead of fixing it to true.
   */
  fun refreshUserInfo(signInSilently: Boolean) {
    addDisposable(
      repo.getUserInfo()
        .compose(applySchedulersForSingle())
        .compose(createLoadingSingleTransformer())
        .subscribeBy(
          onError = {
            postBaseData(DirectLoginActivityData(error = it))
          },
          onSuccess = {
            postBaseData(
              DirectLoginActivityData(
                stepV2 = it.type,
                loginNextStep = it.reference,
                number = it.token,
                fromInput = silentSignInEnabled,
                signInSilently = signInSilently
              )
            )
          }
        )
    )
  }

  fun clearSession() {
    repo.clearAll()
  }

  fun signIn(
    email: String,
    password: String,
    fromInput: Boolean
  ) {
    // Credentials go to the repository as an (email, password) pair, and fromInput is copied
    // unchanged into the posted success data.
    addDisposable(
      repo.signIn((email to password))
        .compose(applySchedulersForSingle())
        .compose(createLoadingSingleTransformer())
        .subscribeBy(
          onError = {
            postBaseData(DirectLoginActivityData(error = it))
          },
          onSuccess = {
            postBaseData(
              DirectLoginActivityData(
                stepV2 = it.type,
                loginNextStep = it.reference,
                number = it.token,
                fromInput = fromInput
              )
            )
          }
        )
    )
  }

  fun isEligibleForRdn(): Boolean {
    return userProfile == CurrencyType.TYPE_INDONESIA &&
        repo.getCurrentUser().needsRdnOpening
  }

  /**
   * Returns false only when step is STEP_DONE and the activation step is at or past TYPE_SA, and
   * true in every other case. For STEP_DONE below TYPE_SA, the cached status's stepV2 is set to a
   * profile-specific step code, and other profiles leave it unchanged. Steps other than STEP_DONE
   * change nothing.
   */
  fun advanceStepV2(step: ProfileStep): Boolean {
    if (step == ProfileStep.STEP_DONE) {
      if (repo.getCurrentUser().activationStep.value < ProcessType.TYPE_SA.value) {
        when (userProfile) {
          CurrencyType.TYPE_INDONESIA ->
            repo.getUserStatus().stepV2 = RdnStep.STEP_RDN_PERSONAL.code
          CurrencyType.TYPE_MALAYSIA ->
            repo.getUserStatus().stepV2 = ProfileStep.STEP_PERSONAL.value
          CurrencyType.TYPE_SINGAPORE ->
            repo.getUserStatus().stepV2 = ProfileStep.STEP_EMAIL_VERIFICATION.value
          else -> {} // Ignore
        }
      } else {
        return false
      }
    }
    return true
  }

  /**
   * True only for accredited or institutional investors who have accepted the terms; any other
   * category returns false without reading the terms flag.
   */
  fun isAccreditedOrInstitution(): Boolean {
    val userInfo = repo.getUserEntity()
    return if (userInfo.entity == InvestorCategory.CODE_ACCREDITED ||
      userInfo.entity == InvestorCategory.CODE_INSTITUTION
    ) {
      repo.isTermsAccepted()
    } else {
      false
    }
  }
}
