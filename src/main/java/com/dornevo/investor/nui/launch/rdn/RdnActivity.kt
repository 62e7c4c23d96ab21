/*
 * Runs a multi-screen account-opening form, showing one fragment per RdnStep in fl_fragment and
 * tracking which step is on screen. Fragments move forward through onNext, which combines fixed
 * successors with view-model decisions where the path branches. Back and home go through
 * goToPreviousStep, which mirrors that map in reverse or leaves the activity according to the
 * origin. Every screen change passes through showStep; some steps first trigger a master-data
 * load, and onDataReady calls showStep again when the matching result arrives. Sign-up and the
 * final upload are also asynchronous and resume in onDataReady, while the origin read from the
 * intent decides the title, the exits and where completion leads.
 */
package com.dornevo.investor.nui.launch.rdn

import android.os.Bundle
import android.view.View
import com.dornevo.dornevo.R
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.EntrySource
import com.dornevo.investor.model.RdnStep
import com.dornevo.investor.model.ResultType
import com.dornevo.investor.model.error.ResultException as BasicError
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.nui.base.AlertFragment
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.hall.HallTab
import com.dornevo.investor.nui.launch.rdn.address.RdnAddressFragment
import com.dornevo.investor.nui.launch.rdn.address2.ResidentialAddressFragment
import com.dornevo.investor.nui.launch.rdn.address2.ResidentialAddressTwoFragment
import com.dornevo.investor.nui.launch.rdn.bank.IdentityAddressFragment
import com.dornevo.investor.nui.launch.rdn.company.CompanyAddressFragment
import com.dornevo.investor.nui.launch.rdn.company.CompanyCountryFragment
import com.dornevo.investor.nui.launch.rdn.emergencycontact.EmergencyContactFragment
import com.dornevo.investor.nui.launch.rdn.npwp.NpwpTaxFragment
import com.dornevo.investor.nui.launch.rdn.npwp.RdnTaxFragment
import com.dornevo.investor.nui.launch.rdn.personalinfo.RdnPersonalInfoFragment
import com.dornevo.investor.nui.launch.rdn.result.GetBankInfoMasterDataRdnActivityData
import com.dornevo.investor.nui.launch.rdn.result.GetPersonalInfoMasterDataRdnActivityData
import com.dornevo.investor.nui.launch.rdn.result.GetWealthInfoOneMasterDataRdnActivityData
import com.dornevo.investor.nui.launch.rdn.result.GetWealthInfoTwoMasterDataRdnActivityData
import com.dornevo.investor.nui.launch.rdn.result.RdnActivityData
import com.dornevo.investor.nui.launch.rdn.result.SignUpRdnActivityData
import com.dornevo.investor.nui.launch.rdn.result.UploadRdnActivityData
import com.dornevo.investor.nui.launch.rdn.step.RdnStepFragment
import com.dornevo.investor.nui.launch.rdn.view.RdnEcCountryFragment
import com.dornevo.investor.nui.launch.rdn.wealth.RdnWealthInfoOneFragment
import com.dornevo.investor.nui.launch.rdn.wealth.WealthInfoTwoFragment
import com.dornevo.investor.nui.launch.sa.bankinfo.BankInfoFragment
import com.dornevo.investor.nui.launch.sa.otp.OtpFragment
import com.dornevo.investor.nui.launch.sa.password.RdaFragment
import com.dornevo.investor.nui.launch.sa.view.UploadDocFragment
import kotlinx.android.synthetic.main.activity_rdn.*

class RdnActivity : BaseActivity<RdnActivityData, RdnViewModelFactory, MainViewModel>(), RdnNavigationListener {

    // The step currently on screen. Apart from initViews, only showStep assigns it, and only after
    // the fragment has been replaced; initViews sets it before any screen exists so a later
    // sign-up result can show it.
    private var step = RdnStep.STEP_RDN_START
    // Where the user entered from. It is decoded from the intent in initViews and decides the
    // exits in onNext, onClose and goToPreviousStep.
    private var origin = EntrySource.FROM_SIGN_UP

    override fun initViews(savedInstanceState: Bundle?) {
        // If the extra is absent, the default is FROM_SIGN_UP's own code, so a plain launch
        // behaves as a sign-up.
        origin = EntrySource.fromCode(intent.getIntExtra("EXTRA_ORIGIN_TYPE", EntrySource.FROM_SIGN_UP.code))

        updateToolbar()
        // The maximum depends on whether this is a business account, because the step count
        // differs; showStep later sets the progress to each step's index.
        pb_progress.setMax(RdnStep.stepCount(viewModel.isBusinessAccount()).toDouble())

        // Users who did not come from sign-up and already have RDN enabled begin at the intro
        // screen. Everyone else resumes at the view model's current step, which showStep keeps
        // updated through saveStep.
        step = if (origin != EntrySource.FROM_SIGN_UP && viewModel.isRdnEnabled()) {
            RdnStep.STEP_RDN_START
        } else {
            viewModel.getCurrentStep()
        }

        // At the final step, sign-up runs first. Its success later shows the step chosen above,
        // from onDataReady.
        if (viewModel.isRdnSubmitted()) {
            viewModel.signUp()
        } else if (origin == EntrySource.FROM_SIGN_UP && viewModel.isRdnRegistered()) {
            viewModel.signIn()
        } else {
            // The step is shown directly here only when neither signUp nor signIn was started.
            showStep(step)
        }
    }

    override fun showHomeAsUp(): Boolean {

        return true
    }

    override fun onBackPressed() {

        // goToPreviousStep either shows an earlier step or leaves the activity according to the
        // origin, and it returns true on both paths.
        if (!goToPreviousStep()) {
            super.onBackPressed()
        }
    }

    override fun shouldInterceptHomeClick(): Boolean {

        // The toolbar home button follows the same step-back logic as the hardware back key.
        return goToPreviousStep()
    }

    override val requireLogin: Boolean
        get() = false

    // Maps a step to a new fragment and the analytics view event that showStep logs for it.
    // Because the when is the return value, it must cover every RdnStep, so adding a step forces a
    // new branch here.
    private fun buildStepScreen(step: RdnStep): Pair<AlertFragment, AnalyticsEvent> {

        return when (step) {
            RdnStep.STEP_RDN_START -> {
                // The start screen and the completed screen are both told whether the user came
                // from sign-up.
                val isFromSignUp = origin == EntrySource.FROM_SIGN_UP
                val fragment = RdnStepFragment.newInstance(step, isFromSignUp)
                val event = AnalyticsEvent.SA_RDN_OPEN_SINARMAS_ACCOUNT_MESSAGE_VIEW
                fragment to event
            }

            RdnStep.STEP_RDN_PERSONAL -> {
                val fragment = RdnPersonalInfoFragment.newInstance()
                val event = AnalyticsEvent.SA_RDN_PERSONAL_INFO_VIEW
                fragment to event
            }

            RdnStep.STEP_RDN_OTP -> {
                val fragment = OtpFragment.newInstance()
                val event = AnalyticsEvent.SA_OTP_VIEW
                fragment to event
            }

            RdnStep.STEP_RDN_IDENTITY -> {
                val fragment = IdentityAddressFragment.newInstance()
                val event = AnalyticsEvent.SA_RDN_IDENTITY_ADDRESS_VIEW
                fragment to event
            }

            RdnStep.STEP_RDN_RESIDENTIAL_ONE -> {
                val fragment = ResidentialAddressFragment.newInstance()
                val event = AnalyticsEvent.SA_RDN_RESIDENTIAL_ONE_VIEW
                fragment to event
            }

            RdnStep.STEP_RDN_RESIDENTIAL_TWO -> {
                val fragment = ResidentialAddressTwoFragment.newInstance()
                val event = AnalyticsEvent.SA_RDN_RESIDENTIAL_TWO_VIEW
                fragment to event
            }

            RdnStep.STEP_RDN_EMERGENCY_CONTACT -> {
                val fragment = EmergencyContactFragment.newInstance()
                val event = AnalyticsEvent.SA_RDN_EMERGENCY_CONTACT_VIEW
                fragment to event
            }

            RdnStep.STEP_RDN_EMERGENCY_CONTACT_COUNTRY -> {
                val fragment = RdnEcCountryFragment.newInstance()
                val event = AnalyticsEvent.SA_RDN_EMERGENCY_CONTACT_COUNTRY_VIEW
                fragment to event
            }

            RdnStep.STEP_RDN_EMERGENCY_CONTACT_ADDRESS -> {
                val fragment = RdnAddressFragment.newInstance()
                val event = AnalyticsEvent.SA_RDN_EMERGENCY_CONTACT_ADDRESS_VIEW
                fragment to event
            }

            RdnStep.STEP_RDN_WEALTH_INFO_ONE -> {
                val fragment = RdnWealthInfoOneFragment.newInstance()
                val event = AnalyticsEvent.SA_RDN_WEALTH_INFO_ONE_VIEW
                fragment to event
            }

            RdnStep.STEP_RDN_WEALTH_INFO_TWO -> {
                val fragment = WealthInfoTwoFragment.newInstance()
                val event = AnalyticsEvent.SA_RDN_WEALTH_INFO_TWO_VIEW
                fragment to event
            }

            RdnStep.STEP_RDN_TAX_ONE -> {
                val fragment = RdnTaxFragment.newInstance()
                val event = AnalyticsEvent.SA_RDN_TAX_ONE_VIEW
                fragment to event
            }

            RdnStep.STEP_RDN_TAX_TWO -> {
                val fragment = NpwpTaxFragment.newInstance()
                val event = AnalyticsEvent.SA_RDN_TAX_TWO_VIEW
                fragment to event
            }

            RdnStep.STEP_RDN_COMPANY_COUNTRY -> {
                val fragment = CompanyCountryFragment.create()
                val event = AnalyticsEvent.SA_RDN_COMPANY_ADDRESS_COUNTRY_VIEW
                fragment to event
            }

            RdnStep.STEP_RDN_COMPANY_ADDRESS -> {
                val fragment = CompanyAddressFragment.create()
                val event = AnalyticsEvent.SA_RDN_COMPANY_ADDRESS_VIEW
                fragment to event
            }

            RdnStep.STEP_RDN_BANK -> {
                val fragment = BankInfoFragment.create()
                val event = AnalyticsEvent.SA_BANK_VIEW
                fragment to event
            }

            RdnStep.STEP_RDN_RDA -> {
                val fragment = RdaFragment.create()
                val event = AnalyticsEvent.SA_RDA_VIEW
                fragment to event
            }

            RdnStep.STEP_RDN_UPLOAD_DOC -> {
                val fragment = UploadDocFragment.newInstance()
                val event = AnalyticsEvent.SA_UPLOAD_DOC_VIEW
                fragment to event
            }

            RdnStep.STEP_RDN_COMPLETED -> {
                val isFromSignUp = origin == EntrySource.FROM_SIGN_UP
                // The completed screen also receives whether RDN is enabled, passed as its
                // isComplete flag.
                val isComplete = viewModel.isRdnEnabled()
                val fragment = RdnStepFragment.newInstance(step, isFromSignUp, isComplete)
                val event = AnalyticsEvent.SA_RDN_COMPLETE_MESSAGE_VIEW
                fragment to event
            }
        }
    }

    override val toolbarTitle: String
        get() = if (origin != EntrySource.FROM_SIGN_UP && viewModel.isRdnEnabled()) {
            getString(R.string.lbl_rdn_title)
        } else {
            getString(R.string.lbl_sa_title)
        }

    override val layoutId: Int
        get() = R.layout.activity_rdn

    override fun onNext() {

        // On the completed screen, the stored form goes through initRdnSa and is saved only when
        // RDN is enabled. The user then leaves by origin: both sign-in origins open login, the
        // dashboard origin finishes, and the sign-up origin opens the main screen on the funds tab
        // before clearing the form.
        if (step == RdnStep.STEP_RDN_COMPLETED) {
            viewModel.initRdnSa()
            if (viewModel.isRdnEnabled()) {
                viewModel.saveRdnSa()
            }
            when (origin) {
                EntrySource.FROM_ANONYMOUS_SIGN_IN,
                EntrySource.FROM_SIGN_IN -> Navigator.openLogin(this)
                EntrySource.FROM_DASHBOARD -> finish()
                EntrySource.FROM_SIGN_UP -> {
                    Navigator.openMain(this, HallTab.TAB_FUNDS.code)
                    viewModel.clearRdnSa()
                }
            }
        } else {
            // Fixed successors are written inline, and branch points ask the view model. For
            // example, START goes to getCurrentStep, the same step initViews resumes at, and OTP
            // always goes to IDENTITY. The COMPLETED entry only keeps the when exhaustive, because
            // that case is handled above.
            val nextStep = when (step) {
                RdnStep.STEP_RDN_START -> viewModel.getCurrentStep()
                RdnStep.STEP_RDN_PERSONAL -> viewModel.getFirstStep()
                RdnStep.STEP_RDN_OTP -> RdnStep.STEP_RDN_IDENTITY
                RdnStep.STEP_RDN_IDENTITY -> viewModel.getNextStepAfterIdentity()
                RdnStep.STEP_RDN_RESIDENTIAL_ONE -> viewModel.getNextStepAfterResidentialOne()
                RdnStep.STEP_RDN_RESIDENTIAL_TWO -> viewModel.getNextStepAfterResidentialTwo()
                RdnStep.STEP_RDN_EMERGENCY_CONTACT -> RdnStep.STEP_RDN_EMERGENCY_CONTACT_COUNTRY
                RdnStep.STEP_RDN_EMERGENCY_CONTACT_COUNTRY -> RdnStep.STEP_RDN_EMERGENCY_CONTACT_ADDRESS
                RdnStep.STEP_RDN_EMERGENCY_CONTACT_ADDRESS -> RdnStep.STEP_RDN_WEALTH_INFO_ONE
                RdnStep.STEP_RDN_WEALTH_INFO_ONE -> viewModel.getNextStepAfterWealthInfoOne()
                RdnStep.STEP_RDN_WEALTH_INFO_TWO -> RdnStep.STEP_RDN_TAX_ONE
                RdnStep.STEP_RDN_TAX_ONE -> viewModel.getNextStepAfterTaxOne()
                RdnStep.STEP_RDN_TAX_TWO -> viewModel.getNextStepAfterTaxTwo()
                RdnStep.STEP_RDN_COMPANY_COUNTRY -> RdnStep.STEP_RDN_COMPANY_ADDRESS
                RdnStep.STEP_RDN_COMPANY_ADDRESS -> RdnStep.STEP_RDN_BANK
                RdnStep.STEP_RDN_BANK -> RdnStep.STEP_RDN_RDA
                RdnStep.STEP_RDN_RDA -> RdnStep.STEP_RDN_UPLOAD_DOC
                RdnStep.STEP_RDN_UPLOAD_DOC -> RdnStep.STEP_RDN_COMPLETED
                RdnStep.STEP_RDN_COMPLETED -> RdnStep.STEP_RDN_COMPLETED
            }
            // Reaching completion pushes the form to the server instead of showing a screen. The
            // completed screen appears only when onDataReady receives UploadRdnActivityData.
            if (nextStep == RdnStep.STEP_RDN_COMPLETED) {
                viewModel.updateSaToServer()
            } else {
                showStep(nextStep)
            }
        }
    }

    // initRdnSa runs for every origin. Only the dashboard origin finishes and only the sign-in
    // origin opens login; for sign-up and anonymous sign-in the activity stays open.
    override fun onClose() {
        viewModel.initRdnSa()
        if (origin == EntrySource.FROM_DASHBOARD) {
            finish()
        } else if (origin == EntrySource.FROM_SIGN_IN) {
            Navigator.openLogin(this)
        }
    }

    // Resumes a screen that was deferred to an async call. An upload result shows the completed
    // screen. A sign-up success logs analytics and then shows the step chosen in initViews. Each
    // master-data result calls showStep with the step whose load was started there.
    override fun onDataReady(baseData: RdnActivityData) {
        when {
            baseData is UploadRdnActivityData -> {
                showStep(RdnStep.STEP_RDN_COMPLETED)
            }

            baseData is SignUpRdnActivityData -> {
                viewModel.logEvent(AnalyticsEvent.SIGN_UP_CREATE_ACCOUNT_EVENT, Bundle().apply {
                    // The bundle keys come from string resources, and the status value marks the
                    // event as a success.
                    putString(getString(R.string.country_code_platform_code), viewModel.getCurrencyType().code)
                    putString(getString(R.string.backend_status), ResultType.TYPE_SUCCESS.value)
                })

                showStep(step)
            }

            baseData is GetPersonalInfoMasterDataRdnActivityData -> {
                showStep(RdnStep.STEP_RDN_PERSONAL)
            }

            baseData is GetBankInfoMasterDataRdnActivityData -> {
                showStep(RdnStep.STEP_RDN_BANK)
            }

            baseData is GetWealthInfoOneMasterDataRdnActivityData -> {
                showStep(RdnStep.STEP_RDN_WEALTH_INFO_ONE)
            }

            baseData is GetWealthInfoTwoMasterDataRdnActivityData -> {
                showStep(RdnStep.STEP_RDN_WEALTH_INFO_TWO)
            }
        }
    }

    // For every sign-up result that reaches this method, an event with error status is logged
    // before the default handling decides the return value. The message comes from getErrorMessage
    // for a ResultException; otherwise it is the throwable's message, or an empty string when the
    // error or its message is null.
    override fun shouldHandleBaseData(baseData: RdnActivityData): Boolean {
        if (baseData is SignUpRdnActivityData) {
            val errorMessage = if (baseData.error is BasicError) {
                getErrorMessage(baseData.error as BasicError)
            } else {
                baseData.error?.message.orEmpty()
            }

            viewModel.logEvent(AnalyticsEvent.SIGN_UP_CREATE_ACCOUNT_EVENT, Bundle().apply {
                putString(getString(R.string.country_code_platform_code), viewModel.getCurrencyType().code)
                putString(getString(R.string.backend_status), ResultType.TYPE_ERROR.value)
                putString(getString(R.string.backend_error_message), errorMessage)
            })
        }

        return super.shouldHandleBaseData(baseData)
    }

    override val viewModelClass: Class<MainViewModel>
        get() = MainViewModel::class.java

    // Reverse of onNext's step map. A null result means there is no earlier screen: that is always
    // the case at START, and at PERSONAL unless the user is a returning RDN user, for whom START
    // comes before it. A null result leaves the activity by origin: anonymous sign-in and
    // dashboard finish, sign-in opens login, and sign-up logs out, then finishes. The method
    // always returns true, so callers treat the event as handled.
    private fun goToPreviousStep(): Boolean {
        val previousStep = when (step) {
            RdnStep.STEP_RDN_START -> null
            RdnStep.STEP_RDN_PERSONAL -> {
                if (origin != EntrySource.FROM_SIGN_UP && viewModel.isRdnEnabled()) {
                    RdnStep.STEP_RDN_START
                } else {
                    null
                }
            }
            RdnStep.STEP_RDN_OTP -> RdnStep.STEP_RDN_PERSONAL
            // Going back from IDENTITY skips OTP and returns to PERSONAL, even though the forward
            // path runs from OTP to IDENTITY.
            RdnStep.STEP_RDN_IDENTITY -> RdnStep.STEP_RDN_PERSONAL
            RdnStep.STEP_RDN_RESIDENTIAL_ONE -> RdnStep.STEP_RDN_IDENTITY
            // Branching steps ask the view model, because the forward path to them depends on the
            // form's answers.
            RdnStep.STEP_RDN_RESIDENTIAL_TWO -> viewModel.getPreviousStepBeforeResidentialTwo()
            RdnStep.STEP_RDN_EMERGENCY_CONTACT -> viewModel.getPreviousStepBeforeEmergencyContact()
            RdnStep.STEP_RDN_EMERGENCY_CONTACT_COUNTRY -> RdnStep.STEP_RDN_EMERGENCY_CONTACT
            RdnStep.STEP_RDN_EMERGENCY_CONTACT_ADDRESS -> RdnStep.STEP_RDN_EMERGENCY_CONTACT_COUNTRY
            RdnStep.STEP_RDN_WEALTH_INFO_ONE -> RdnStep.STEP_RDN_EMERGENCY_CONTACT_ADDRESS
            RdnStep.STEP_RDN_WEALTH_INFO_TWO -> RdnStep.STEP_RDN_WEALTH_INFO_ONE
            RdnStep.STEP_RDN_TAX_ONE -> viewModel.getPreviousStepBeforeTaxOne()
            RdnStep.STEP_RDN_TAX_TWO -> RdnStep.STEP_RDN_TAX_ONE
            RdnStep.STEP_RDN_COMPANY_COUNTRY -> viewModel.getPreviousStepBeforeCompanyCountry()
            RdnStep.STEP_RDN_COMPANY_ADDRESS -> RdnStep.STEP_RDN_COMPANY_COUNTRY
            RdnStep.STEP_RDN_BANK -> viewModel.getPreviousStepBeforeBank()
            RdnStep.STEP_RDN_RDA -> RdnStep.STEP_RDN_BANK
            RdnStep.STEP_RDN_UPLOAD_DOC -> RdnStep.STEP_RDN_RDA
            RdnStep.STEP_RDN_COMPLETED -> viewModel.getPreviousStepBeforeCompleted()
        }

        if (previousStep != null) {
            showStep(previousStep)
        } else {
            when (origin) {
                EntrySource.FROM_ANONYMOUS_SIGN_IN,
                EntrySource.FROM_DASHBOARD -> finish()
                EntrySource.FROM_SIGN_IN -> Navigator.openLogin(this)
                EntrySource.FROM_SIGN_UP -> {
                    viewModel.logoutAndNotify()
                    finish()
                }
            }
        }

        return true
    }

    // The first matching condition wins, so at most one load starts per call. Each load is skipped
    // when its status check holds; for example, BANK loads banks and accounts only while RDN is
    // not verified, and otherwise the screen is shown at once.
    private fun showStep(nextStep: RdnStep) {
        // Steps that need master data load it first; the step is shown once the data arrives
        when {
            nextStep == RdnStep.STEP_RDN_PERSONAL && !viewModel.isRdnInReview() -> viewModel.loadReligionData()
            nextStep == RdnStep.STEP_RDN_BANK && !viewModel.isRdnVerified() -> viewModel.loadBanksAndAccounts()
            nextStep == RdnStep.STEP_RDN_WEALTH_INFO_ONE && !viewModel.isRdnRejected() -> viewModel.loadEmploymentStatus()
            nextStep == RdnStep.STEP_RDN_WEALTH_INFO_TWO && !viewModel.isRdnCompleted() -> viewModel.loadSaValues()
            else -> {
                // The start and completed screens hide the toolbar and the progress bar and are
                // never passed to saveStep. Every other step shows the progress at its own index
                // and stores its code.
                if (nextStep != RdnStep.STEP_RDN_START && nextStep != RdnStep.STEP_RDN_COMPLETED) {
                    i_toolbar.visibility = View.VISIBLE
                    pb_progress.visibility = View.VISIBLE
                    pb_progress.setProgressAnimated(nextStep.getStepIndex().toDouble(), false)
                    viewModel.saveStep(nextStep.code)
                } else {
                    i_toolbar.visibility = View.GONE
                    pb_progress.visibility = View.GONE
                }

                val (fragment, event) = buildStepScreen(nextStep)
                replaceFragment(R.id.fl_fragment, fragment)
                // step changes only after the replace, so onNext and goToPreviousStep always work
                // from the screen now displayed.
                step = nextStep
                viewModel.logEvent(event)
            }
        }
    }
}
