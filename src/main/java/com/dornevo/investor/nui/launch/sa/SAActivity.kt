/*
 * Runs a step-by-step onboarding flow inside one container view, showing one fragment per
 * ProfileStep and moving forward through onNext and backward through goToPreviousStep. The view
 * model saves the current step, reports country and account state, and loads data that some steps
 * need first. When a load is needed, showStep starts it instead of showing the step. The result
 * comes back through onDataReady, which calls showStep again for the matching step. The activity
 * also tracks currentStep and fragmentShown, which decide back and home behaviour and whether the
 * toolbar and progress bar are visible.
 */
package com.dornevo.investor.nui.launch.sa

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dornevo.dornevo.R
import com.dornevo.investor.model.ActionType
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.EntrySource
import com.dornevo.investor.model.ResultType
import com.dornevo.investor.model.error.ResultException as BasicError
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.InjectedFragment
import com.dornevo.investor.nui.base.AlertFragment
import com.dornevo.investor.nui.launch.sa.account.PersonalInfoFragment
import com.dornevo.investor.nui.launch.sa.address.SatFragment
import com.dornevo.investor.nui.launch.sa.bankinfo.BankInfoFragment
import com.dornevo.investor.nui.launch.sa.citizenship.CitizenshipFragment
import com.dornevo.investor.nui.launch.sa.email.PlatformAgreementFragment
import com.dornevo.investor.nui.launch.sa.otp.OtpFragment
import com.dornevo.investor.nui.launch.sa.profile.GqFragment
import com.dornevo.investor.nui.launch.sa.region.RdaDocFragment
import com.dornevo.investor.nui.launch.sa.residential.ResidentialInfoFragment
import com.dornevo.investor.nui.launch.sa.residential.ResidentialInfoFragment2
import com.dornevo.investor.nui.launch.sa.results.GetBankInfoMasterDataSAActivityData
import com.dornevo.investor.nui.launch.sa.results.GetPersonalInfoMasterDataSAActivityData
import com.dornevo.investor.nui.launch.sa.results.GetWealthInfoOneMasterDataSAActivityData
import com.dornevo.investor.nui.launch.sa.results.GetWealthInfoTwoMasterDataSAActivityData
import com.dornevo.investor.nui.launch.sa.results.MasterDataActivityData
import com.dornevo.investor.nui.launch.sa.results.OnboardingStep
import com.dornevo.investor.nui.launch.sa.results.SignUpSAActivityData as SignUpSAActivityError
import com.dornevo.investor.nui.launch.sa.results.UploadSAActivityData as UploadSAActivityError
import com.dornevo.investor.nui.launch.sa.cutscene.CutsceneFragment
import com.dornevo.investor.nui.launch.sa.verification.EmailVerificationFragment
import com.dornevo.investor.nui.launch.sa.view.UploadDocFragment
import com.dornevo.investor.nui.launch.sa.wealth.WealthInfoOneFragment
import com.dornevo.investor.nui.launch.sa.wealth.WealthInfoTwoFragment
import com.dornevo.investor.profile.UserProfile.ProfileStep
import com.dornevo.investor.profile.UserProfile.ProfileStep.*
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.util2.BuildEnvironment
import kotlinx.android.synthetic.main.activity_sa.*

class SAActivity : InjectedFragment<MasterDataActivityData, SaViewModelFactory, SaViewModel>(),
    SAListener {

    // Toggled by showStep when isStepApplicable changes and reset by refreshState; while false,
    // back and home presses are swallowed without changing step.
    private var fragmentShown = true
    // Replaced in initViews by the saved step, then updated only when showStep actually displays a
    // fragment; onNext and goToPreviousStep both key their step tables on it.
    private var currentStep: ProfileStep = ProfileStep.STEP_PERSONAL

    override val viewModelClass: Class<SaViewModel>
        get() = SaViewModel::class.java

    override val layoutId = R.layout.activity_sa

    override val requireLogin: Boolean = false

    // Returns false only when no previous step exists (after signing out), so the default home
    // handling runs just in that case.
    override fun shouldInterceptHomeClick() = goToPreviousStep()

    override fun showHomeAsUp(): Boolean = fragmentShown

    override val toolbarTitle: String get() =
        if (BuildEnvironment.isFsEnv) {
            getString(R.string.lbl_sa_title)
        } else {
            getString(R.string.lbl_sa_title_MK)
        }

    override fun initViews(savedInstanceState: Bundle?) {
        // A missing extra falls back to the sign-up code, so a plain launch counts as coming from
        // sign-up.
        val supportSurface = EntrySource.fromCode(
            intent.getIntExtra("EXTRA_ORIGIN_TYPE", EntrySource.FROM_SIGN_UP.code)
        )

        // Resumes at the step showStep last saved; that step may be one whose load was started but
        // whose fragment never appeared.
        currentStep = viewModel.getCurrentStep()
        // Uses the same country type that showStep passes to getProgress, so the progress values
        // and the maximum share one scale.
        pb_progress.setMax(ProfileStep.getMaxProgress(viewModel.getCountryType()))
        // Branches are checked in order, so isReady wins over the sign-up case; in the first two
        // branches nothing is shown here and the first fragment waits for the result in
        // onDataReady.
        when {
            viewModel.isReady() -> viewModel.signIn()
            supportSurface == EntrySource.FROM_SIGN_UP && viewModel.isLocked() -> {
                viewModel.signUp()
            }
            else -> showStep(currentStep)
        }
    }

    // Each load result maps to the step that requested it, and showStep then checks its load
    // conditions again; whether the fragment appears now depends on what the view model reports
    // after the load.
    override fun onDataReady(data: MasterDataActivityData) {
        when (data) {
            is SignUpSAActivityError -> {
                viewModel.logEvent(
                    AnalyticsEvent.SIGN_UP_CREATE_ACCOUNT_EVENT,
                    Bundle().apply {
                        putString(
                            getString(R.string.country_code_platform_code),
                            viewModel.getCountryType().code
                        )
                        putString(
                            getString(R.string.backend_status),
                            ResultType.TYPE_SUCCESS.value
                        )
                    }
                )

                showStep(currentStep)
            }

            is GetPersonalInfoMasterDataSAActivityData -> showStep(STEP_PERSONAL)
            is GetBankInfoMasterDataSAActivityData -> showStep(STEP_BANK)
            is GetWealthInfoOneMasterDataSAActivityData -> showStep(STEP_WEALTH_ONE)
            is GetWealthInfoTwoMasterDataSAActivityData -> showStep(STEP_WEALTH_TWO)
            is UploadSAActivityError -> return onNext(viewModel.getEssaOrDepositStep())
        }
    }

    // A sign-up result here is logged as an error, the user is signed out and the activity
    // finishes, yet the result still goes to the base handling afterwards.
    override fun shouldHandleBaseData(data: MasterDataActivityData): Boolean {
        if (data is SignUpSAActivityError) {
            viewModel.logEvent(
                AnalyticsEvent.SIGN_UP_CREATE_ACCOUNT_EVENT,
                Bundle().apply {
                    putString(
                        getString(R.string.country_code_platform_code),
                        viewModel.getCountryType().code
                    )
                    putString(
                        getString(R.string.backend_status),
                        ResultType.TYPE_ERROR.value
                    )
                    // A ResultException is turned into text by getErrorMessage; any other error
                    // falls back to its own message, which may be null.
                    putString(
                        getString(R.string.backend_error_message),
                        if (data.error is BasicError) {
                            getErrorMessage(data.error as BasicError)
                        } else {
                            data.error?.message
                        }
                    )
                }
            )

            viewModel.signOut()
            finish()
        }

        return super.shouldHandleBaseData(data)
    }

    // The branches are checked in order, so a non-null session wins even when from is also set; a
    // null from means advance one step, and any other from shows a cutscene.
    override fun onNext(from: OnboardingStep?, session: Int?) {
        when {
            session != null -> {
                viewModel.refresh()
                viewModel.submitDocuments()
                Navigator.openMain(
                    this@SAActivity,
                    session
                )
            }
            from == null -> {
                // Several targets depend on view-model state, for example STEP_PERSONAL goes to
                // getResidentialStep(); STEP_DONE maps to itself, so calling onNext again after
                // finishing calls updateSa again.
                val step = when (currentStep) {
                    STEP_DONE -> STEP_DONE
                    STEP_PERSONAL -> viewModel.getResidentialStep()
                    STEP_OTP -> STEP_RESIDENTIAL
                    STEP_GQ -> STEP_SAT
                    STEP_SAT -> STEP_BANK
                    STEP_MY_INFO_RESIDENTIAL -> STEP_RESIDENTIAL
                    STEP_RESIDENTIAL -> STEP_CITIZENSHIP
                    STEP_CITIZENSHIP -> viewModel.getBankStep()
                    STEP_BANK -> STEP_WEALTH_ONE
                    STEP_WEALTH_ONE -> viewModel.getWealthStep()
                    STEP_WEALTH_TWO -> viewModel.getRdaStep()
                    STEP_RDA_MY -> viewModel.getPaMyStep()
                    STEP_PA_MY -> STEP_UPLOAD_DOC
                    STEP_EMAIL_VERIFICATION -> STEP_PERSONAL
                    STEP_UPLOAD_DOC -> viewModel.getGqStep()
                    STEP_RDA_SG -> STEP_PA_SG
                    STEP_PA_SG -> STEP_DONE
                    STEP_RDN -> STEP_DONE
                }
                when (step) {
                    // Finishing shows no fragment; currentStep stays on the last step.
                    ProfileStep.STEP_DONE -> viewModel.updateSa()
                    else -> {
                        // Restores the toolbar and progress bar that the cutscene branch hid.
                        if (i_toolbar.visibility == View.GONE) {
                            i_toolbar.visibility = View.VISIBLE
                            pb_progress.visibility = View.VISIBLE
                        }

                        // Only when moving from email verification to the personal step for
                        // Singapore is the MyInfo screen also launched with TYPE_CREATE; the
                        // personal step is still shown beneath it.
                        if (currentStep == ProfileStep.STEP_EMAIL_VERIFICATION) {
                            if (step == ProfileStep.STEP_PERSONAL) {
                                if (viewModel.getCountryType() == CurrencyType.TYPE_SINGAPORE) {
                                    Navigator.openMyInfo(
                                        this@SAActivity,
                                        ActionType.TYPE_CREATE,
                                        1
                                    )
                                }
                            }
                        }

                        showStep(step)
                    }
                }
            }
            else -> {
                // While the toolbar is GONE, goToPreviousStep returns true without moving, so back
                // presses are consumed during a cutscene.
                if (i_toolbar.visibility == View.VISIBLE) {
                    i_toolbar.visibility = View.GONE
                    pb_progress.visibility = View.GONE
                }

                val placeholder = CutsceneFragment.newInstance(from)
                replaceFragment(R.id.fl_fragment, placeholder)
            }
        }
    }

    // Falls back to the default back behaviour only when there is no previous step; by then
    // goToPreviousStep has already signed the user out.
    override fun onBackPressed() {
        if (!goToPreviousStep()) {
            super.onBackPressed()
        }
    }

    override fun openMyInfo() {
        Navigator.openMyInfo(
            this@SAActivity,
            ActionType.TYPE_MY_INFO,
            1
        )
    }

    override fun openManualFlow() {
        Navigator.openMyInfo(
            this@SAActivity,
            ActionType.TYPE_MANUAL,
            1
        )
    }

    // Unlike openManualFlow, this call also passes true as a fourth argument.
    override fun openManual() {
        Navigator.openMyInfo(this, ActionType.TYPE_MANUAL,
            1, true)
    }

    // Recomputes fragmentShown from hasDocuments and redraws the toolbar, so the up arrow matches.
    fun refreshState() {
        fragmentShown = viewModel.hasDocuments()
        updateToolbar()
    }

    // A true result means the press was consumed. When the step is hidden or the toolbar is gone,
    // it returns true without moving; for example, STEP_WEALTH_TWO shows STEP_WEALTH_ONE and
    // returns true.
    private fun goToPreviousStep(): Boolean {
        return if (fragmentShown && i_toolbar.visibility != View.GONE) {
            val prev: ProfileStep? = when (currentStep) {
                STEP_PERSONAL -> viewModel.getVerificationStep()
                STEP_OTP -> STEP_PERSONAL
                STEP_RESIDENTIAL -> viewModel.getPersonalStep()
                STEP_MY_INFO_RESIDENTIAL -> STEP_PERSONAL
                STEP_GQ -> viewModel.getUploadOrNextStep()
                STEP_SAT -> STEP_GQ
                STEP_CITIZENSHIP -> STEP_RESIDENTIAL
                STEP_BANK -> viewModel.getSatOrCitizenshipStep()
                STEP_WEALTH_ONE -> STEP_BANK
                STEP_WEALTH_TWO -> STEP_WEALTH_ONE
                STEP_RDA_MY -> viewModel.getWealthOneStep()
                STEP_PA_MY -> STEP_RDA_MY
                STEP_EMAIL_VERIFICATION -> null
                STEP_UPLOAD_DOC -> viewModel.getCountryStep()
                STEP_RDA_SG -> viewModel.getWealthOneStrictStep()
                STEP_PA_SG -> STEP_RDA_SG
                STEP_DONE -> null
                STEP_RDN -> null
            }

            // A null previous step (email verification, done, STEP_RDN) signs out and reports the
            // press as unhandled.
            if (prev != null) {
                showStep(prev)
                true
            } else {
                viewModel.signOut()
                false
            }
        } else {
            true
        }
    }

    private fun showStep(step: ProfileStep) {
        // The step is saved before any load check, so a step that only triggers a load is still
        // what initViews restores.
        viewModel.saveStep(step)

        // Loading the country config does not stop the personal step from being shown
        if (step == STEP_PERSONAL && !viewModel.isSubmitted()) {
            viewModel.loadCountryConfig()
        }

        when {
            // The first three branches start a load instead of showing anything, leaving the
            // fragment and currentStep unchanged. For example, STEP_WEALTH_ONE with hasBank()
            // false only calls loadProgress.
            step == STEP_BANK && !viewModel.isPendingCheck() ->
                viewModel.loadBanks()
            step == STEP_WEALTH_ONE && !viewModel.hasBank() ->
                viewModel.loadProgress()
            step == STEP_WEALTH_TWO && !viewModel.isOnboarded() ->
                viewModel.loadSaValues()
            else -> {
                val isShown = viewModel.isStepApplicable(step)
                // The toolbar is redrawn only when applicability actually flips.
                if (fragmentShown != isShown) {
                    fragmentShown = !fragmentShown
                    updateToolbar()
                }

                replaceFragment(R.id.fl_fragment, getFragment(step))
                // Set after the replacement and before the progress update, so the progress
                // reflects the newly shown step.
                currentStep = step
                pb_progress.setProgressAnimated(
                    ProfileStep.getProgress(currentStep, viewModel.getCountryType()),
                    false
                )
            }
        }
    }

    // Several steps share a fragment: both RDA steps use RdaDocFragment, both PA steps use
    // PlatformAgreementFragment, and STEP_DONE and STEP_RDN fall back to PersonalInfoFragment.
    // Because this when, and the ones in onNext and goToPreviousStep, are expressions with no
    // else, a new ProfileStep value will not compile until all three map it.
    private fun getFragment(step: ProfileStep): AlertFragment {
        return when (step) {
            STEP_PERSONAL -> PersonalInfoFragment.newInstance()
            STEP_OTP -> OtpFragment.newInstance()
            STEP_GQ -> GqFragment.newInstance()
            STEP_SAT -> SatFragment.newInstance()
            STEP_RESIDENTIAL -> ResidentialInfoFragment2.create()
            STEP_MY_INFO_RESIDENTIAL -> ResidentialInfoFragment.createInstance()
            STEP_CITIZENSHIP -> CitizenshipFragment.newInstance()
            STEP_BANK -> BankInfoFragment.create()
            STEP_WEALTH_ONE -> WealthInfoOneFragment.create()
            STEP_WEALTH_TWO -> WealthInfoTwoFragment.newInstance()
            STEP_RDA_MY -> RdaDocFragment.create()
            STEP_PA_MY -> PlatformAgreementFragment.newInstance()
            STEP_UPLOAD_DOC -> UploadDocFragment.newInstance()
            STEP_EMAIL_VERIFICATION -> EmailVerificationFragment.newInstance()
            STEP_RDA_SG -> RdaDocFragment.create()
            STEP_PA_SG -> PlatformAgreementFragment.newInstance()
            STEP_DONE -> PersonalInfoFragment.newInstance()
            STEP_RDN -> PersonalInfoFragment.newInstance()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1 matches the literal that every Navigator.openMyInfo call in this class passes; any
        // other code or result only reaches super.
        if (requestCode == 1 &&
            resultCode == Activity.RESULT_OK
        ) {
            viewModel.logEvent(
                AnalyticsEvent.SA_UPLOAD_DOC_CONTINUE_EVENT,
                Bundle().apply {
                    putString(
                        getString(R.string.country_code_platform_code),
                        viewModel.getCountryType().code
                    )
                }
            )

            showStep(STEP_PERSONAL)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }
}
