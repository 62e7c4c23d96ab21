/*
 * Builds and fires the Intents that move the user between this app's screens and out to a browser,
 * the Play Store, WhatsApp and the SMS app. Most methods build an Intent, often with string-keyed
 * extras that the target screen must read back under the same keys. They then start it plainly,
 * for a result under the caller's request code, or with a scene transition. The object holds no
 * state, so calls are independent and may come in any order. Several launches add CLEAR_TASK with
 * NEW_TASK, so the started screen becomes the only one in its task and Back cannot return to
 * earlier screens.
 */
package com.dornevo.investor.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Telephony
import android.view.View

import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment

import com.dornevo.dornevo.R
import com.dornevo.investor.model.ActionType
import com.dornevo.investor.model.Bank2
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.DefaultMessageType
import com.dornevo.investor.model.EntrySource
import com.dornevo.investor.model.LaunchSource
import com.dornevo.investor.model.Loan
import com.dornevo.investor.model.Loan2
import com.dornevo.investor.model.LoanType
import com.dornevo.investor.model.LoanTypeSettings
import com.dornevo.investor.model.NextStepOrigin
import com.dornevo.investor.nui.base.BaseActivity
import com.dornevo.investor.nui.crowdfunding.exclusiveLoan.description.ExclusiveLoanDescActivity
import com.dornevo.investor.nui.crowdfunding.exclusiveLoan.intro.ExclusiveLoanIntroActivity
import com.dornevo.investor.nui.crowdfunding.hall.loanList.intro.LoanIntroActivity
import com.dornevo.investor.nui.crowdfunding.hall.loanList.optOut.OptOutActivity
import com.dornevo.investor.nui.crowdfunding.invest.InvestActivity
import com.dornevo.investor.nui.crowdfunding.invest.calculate.disclaimer.ViewSimulateDisclaimerActivity
import com.dornevo.investor.nui.dashboard.aaIntro.AAIntroActivity
import com.dornevo.investor.nui.dashboard.aiNotice.AINoticeActivity
import com.dornevo.investor.nui.dashboard.defaultDefinition.DefaultDefinitionActivity
import com.dornevo.investor.nui.dashboard.privilege.PrivilegeActivity
import com.dornevo.investor.nui.dashboard.rda.ReverifyRdaActivity
import com.dornevo.investor.nui.dashboard.transactionHistory.TransactionHistoryActivity
import com.dornevo.investor.nui.dashboard.viewStatements.ViewStatementsActivity
import com.dornevo.investor.nui.dashboard.viewStatements.hall.balance_statement.hall.YearlyStatementActivity
import com.dornevo.investor.nui.funds.depositManually.DepositManuallyActivity
import com.dornevo.investor.nui.funds.transferIntro.TransferIntroActivity
import com.dornevo.investor.nui.funds.transferIntro.transferInstruction.TransferInstructionActivity
import com.dornevo.investor.nui.hall.MainActivity
import com.dornevo.investor.nui.hall.aiDeclareProgress.AIDeclareProgressActivity
import com.dornevo.investor.nui.hall.apprating.common.RatingCommonActivity
import com.dornevo.investor.nui.hall.apprating.feedback.RatingFeedbackActivity
import com.dornevo.investor.nui.hall.exposureWarning.ExposureWarningActivity
import com.dornevo.investor.nui.hall.message.HallMessageType
import com.dornevo.investor.nui.launch.borrow.BorrowActivity
import com.dornevo.investor.nui.launch.cpn.CpnActivity
import com.dornevo.investor.nui.launch.explain.ExplainActivity
import com.dornevo.investor.nui.launch.forgotPassword.ForgotPasswordActivity
import com.dornevo.investor.nui.launch.login.LoginActivity
import com.dornevo.investor.nui.launch.myInfo.MyInfoActivity
import com.dornevo.investor.nui.launch.rdn.RdnActivity
import com.dornevo.investor.nui.launch.rdn.searchAddress.SearchAddressActivity
import com.dornevo.investor.nui.launch.sa.SAActivity
import com.dornevo.investor.nui.launch.selectCountry.SelectCountryActivity
import com.dornevo.investor.nui.launch.signUp.SignUpActivity
import com.dornevo.investor.nui.launch.splash.SplashActivity
import com.dornevo.investor.nui.launch.systemMessage.SystemMessageActivity
import com.dornevo.investor.nui.launch.twoFA.TwoFAActivity
import com.dornevo.investor.nui.launch.twoFADone.TwoFADoneActivity
import com.dornevo.investor.nui.launch.updateMyInfo.UpdateMyInfoActivity
import com.dornevo.investor.nui.portfolio.filter.PortfolioFilterActivity
import com.dornevo.investor.nui.portfolio.noteList.NoteListActivity
import com.dornevo.investor.nui.portfolio.portfolioDetail.PortfolioDetailActivity
import com.dornevo.investor.nui.portfolio.result.PortfolioResultActivity
import com.dornevo.investor.nui.setting.aa.AutoAllocationActivity
import com.dornevo.investor.nui.setting.addAA.AddAutoAllocationActivity
import com.dornevo.investor.nui.setting.addAA.aaRange.AARangeExplainedActivity
import com.dornevo.investor.nui.setting.addAA.cbsRating.CbsRatingExplainedActivity
import com.dornevo.investor.nui.setting.addAA.companyAge.CompanyAgeExplainedActivity
import com.dornevo.investor.nui.setting.aiDeclare.AIDeclareActivity
import com.dornevo.investor.nui.setting.aiOptOut.AIOptOutActivity
import com.dornevo.investor.nui.setting.amount.AmountActivity
import com.dornevo.investor.nui.setting.borrowerExposure.BorrowerExposureActivity
import com.dornevo.investor.nui.setting.borrowerExposure.warning.BorrowerExposureWarningActivity
import com.dornevo.investor.nui.setting.download.DownloadActivity
import com.dornevo.investor.nui.setting.eb.EBActivity
import com.dornevo.investor.nui.setting.industryExposure.IndustryExposureActivity
import com.dornevo.investor.nui.setting.rda.RdaActivity
import com.dornevo.investor.nui.setting.referral.ReferralActivity
import com.dornevo.investor.nui.setting.sat.update.UpdateSATActivity
import com.dornevo.investor.nui.setting.sat.update.updateConservative.ConservativeSATConfirmationActivity
import com.dornevo.investor.nui.setting.sat.view.ViewSATActivity
import com.dornevo.investor.nui.setting.selectIndustry.SelectIndustryActivity
import com.dornevo.investor.nui.setting.selectLoanType.SelectLoanTypeActivity
import com.dornevo.investor.nui.setting.web.WebActivity

object Navigator {

    /**
     * Opens the forgot-password screen with the email under EXTRA_EMAIL, passed unchanged; an
     * empty string is still sent.
     */
    fun openForgotPassword(context: Context, email: String) {
        context.startActivity(
                Intent(context, ForgotPasswordActivity::class.java).apply {
                    putExtra("EXTRA_EMAIL", email)
                }
        )
    }

    /**
     * Sends the origin's code under EXTRA_ORIGIN_TYPE. Only a FROM_SIGN_IN origin clears the task;
     * any other origin stacks the screen on top of the caller, so Back returns there.
     */
    fun openRdn(context: Context, originFrom: EntrySource) {
        context.startActivity(
                Intent(context, RdnActivity::class.java).apply {
                    putExtra("EXTRA_ORIGIN_TYPE", originFrom.code)
                    if (originFrom == EntrySource.FROM_SIGN_IN) {
                        // CLEAR_TASK only takes effect together with NEW_TASK, which is why both
                        // flags are added as a pair.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                }
        )
    }

    /**
     * A null settings object means a new rule: EXTRA_NEW is then true and no EXTRA_AUTO_ALLOCATION
     * is sent. Passing existing settings sends them and sets EXTRA_NEW to false, so the receiver
     * can tell editing from adding by this flag alone.
     */
    fun openAddAutoAllocation(context: Context, loanTypeSettings: LoanTypeSettings? = null) {
        context.startActivity(
                Intent(context, AddAutoAllocationActivity::class.java).apply {
                    loanTypeSettings?.let {
                        putExtra("EXTRA_AUTO_ALLOCATION", it)
                    }
                    putExtra("EXTRA_NEW", loanTypeSettings == null)
                }
        )
    }

    /**
     * Opens a URL in whatever app handles ACTION_VIEW for it. A null context, or a URL no
     * installed app can handle, makes the call do nothing, with no error shown.
     */
    fun openUrl(context: Context?, url: String) {
        val intent = Intent(Intent.ACTION_VIEW)

        // Uri.parse does not validate, so a malformed string still yields a Uri; the resolve check
        // below is what filters out links nothing can open.
        intent.data = Uri.parse(url)
        // Verify it resolves
        context?.let {
            // resolveActivity returns null when no activity matches, and starting such an Intent
            // would throw ActivityNotFoundException, so the launch only happens after a match is
            // found.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
        }
    }

    /**
     * Opens the store page whose address comes from the play_store_url string resource, skipping
     * the launch silently when no app resolves the Intent.
     */
    fun openPlayStore(context: Context) {
        // Despite its name this holds the PackageManager, which resolveActivity needs below.
        val packageName = context.packageManager
        val intent = Intent(Intent.ACTION_VIEW)

        intent.data = Uri.parse(context.getString(R.string.play_store_url))
        // Verify it resolves
        if (intent.resolveActivity(packageName) != null) {
            context.startActivity(intent)
        }
    }

    /**
     * Starts the two-factor completion screen for a result, which the caller's onActivityResult
     * receives under the given request code.
     */
    fun openTwoFaDone(activity: BaseActivity<*, *, *>, requestCode: Int) {
        activity.startActivityForResult(
            Intent(activity, TwoFADoneActivity::class.java),
            requestCode
        )
    }

    fun openLogin(context: Context, clearTask: Boolean = false) {
        context.startActivity(Intent(context, LoginActivity::class.java).apply {
            // Clearing leaves the login as the only screen, as after a logout.
            if (clearTask) addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    /**
     * Opens the address search for a result. idType goes under EXTRA_ZIP_CODE only when it has a
     * non-blank character, and the untrimmed value is sent, so " 12 " arrives as " 12 " while "  "
     * or null send nothing.
     */
    fun openAddressZipCode(fragment: Fragment, requestCode: Int, idType: String?) {
        fragment.startActivityForResult(
                Intent(fragment.context, SearchAddressActivity::class.java).apply {
                    idType?.let {
                        if (it.trim().isNotEmpty()) {
                            putExtra("EXTRA_ZIP_CODE", idType)
                        }
                    }
                },
                requestCode
        )
    }

    /**
     * Shares a link as plain text through WhatsApp only; setPackage pins the Intent to that
     * package, so no chooser is shown.
     */
    fun shareViaWhatsApp(activity: BaseActivity<*, *, *>, link: String) {
        val whatsAppIntent = Intent()

        whatsAppIntent.action = Intent.ACTION_SEND
        whatsAppIntent.putExtra(Intent.EXTRA_TEXT, link)
        whatsAppIntent.type = "text/plain"
        whatsAppIntent.setPackage("com.whatsapp")

        // With the package pinned and the app missing, startActivity throws
        // ActivityNotFoundException; the catch turns that, and any other exception from the
        // launch, into a dialog with the not-installed message.
        try {
            activity.startActivity(whatsAppIntent)
        } catch (e: Exception) {
            activity.showDialog(activity.getString(R.string.lbl_whatsapp_not_installed_error))
        }
    }

    /**
     * Opens an SMS composer prefilled with the link. The sms: Uri with ACTION_SENDTO limits
     * matches to messaging apps, and the link goes under both EXTRA_TEXT and sms_body, so an app
     * reading either key gets the draft text.
     */
    fun shareViaSms(context: Context, link: String) {
        val smsIntent = Intent()
        val uri = Uri.parse("sms:")

        smsIntent.run {
            data = uri
            putExtra(Intent.EXTRA_TEXT, link)
            putExtra("sms_body", link)
            action = Intent.ACTION_SENDTO
        }

        // Returns null when no default SMS app is set; the package is then left open and the
        // system resolves among all matching apps.
        val defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context)

        defaultSmsPackageName?.let { smsIntent.setPackage(it) }

        context.startActivity(smsIntent)
    }

    /**
     * Restarts at the splash screen in a fresh task, wiping the back stack. Both flags are always
     * sent, false included, so the splash screen never finds them missing.
     */
    fun openSplash(context: Context, changeCountry: Boolean = false, forceWelcome: Boolean = false) {
        context.startActivity(
                Intent(context, SplashActivity::class.java).apply {
                    // Assigning flags replaces any already present instead of adding to them; this
                    // new Intent has none yet, so the effect matches addFlags.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra("EXTRA_CHANGE_COUNTRY", changeCountry)
                    putExtra("EXTRA_FORCE_WELCOME", forceWelcome)
                }
        )
    }

    fun openSignUp(context: Context) {
        context.startActivity(Intent(context, SignUpActivity::class.java))
    }

    fun openExplain(context: Context) {
        context.startActivity(Intent(context, ExplainActivity::class.java))
    }

    /**
     * A null context makes this a no-op; the Intent itself comes from
     * ViewSATActivity.createIntent.
     */
    fun openViewSat(context: Context?) {
        context?.startActivity(ViewSATActivity.createIntent(context))
    }

    /**
     * requireContext throws IllegalStateException when the fragment is not attached, so call this
     * only while it is attached; a null fragment skips the launch.
     */
    fun openViewSatForResult(fragment: Fragment?, requestCode: Int) {
        fragment?.startActivityForResult(
            ViewSATActivity.createIntent(fragment.requireContext()),
            requestCode
        )
    }

    /**
     * Skips the launch when the activity is null; otherwise the SAT update screen's result returns
     * under requestCode.
     */
    fun openUpdateSat(activity: Activity?, requestCode: Int) {
        activity?.startActivityForResult(
            UpdateSATActivity.createIntent(activity),
            requestCode
        )
    }

    /**
     * Chooses the onboarding flow by country. TYPE_INDONESIA goes to openRdn, which ignores
     * clearTask and clears the task only for a FROM_SIGN_IN origin; every other type opens
     * SAActivity, where clearTask alone decides. For example, Indonesia with clearTask true and
     * any other origin keeps the back stack.
     */
    fun openCountryOnboarding(context: Context, countryType: CurrencyType, clearTask: Boolean, originFrom: EntrySource) {
        if (countryType == CurrencyType.TYPE_INDONESIA) {
            openRdn(context, originFrom)
        } else {
            context.startActivity(
                    Intent(context, SAActivity::class.java).apply {
                        putExtra("EXTRA_ORIGIN_TYPE", originFrom.code)
                        if (clearTask) {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    }
            )
        }
    }

    /**
     * Same screen as openBorrowerExposureDirect, but started for a result so the caller learns the
     * outcome under requestCode.
     */
    fun openBorrowerExposure(activity: BaseActivity<*, *, *>, requestCode: Int) {
        activity.startActivityForResult(
                Intent(activity, BorrowerExposureActivity::class.java),
                requestCode
        )
    }

    /**
     * Starts the borrower exposure screen without requesting a result, so nothing comes back to
     * the caller's onActivityResult.
     */
    fun openBorrowerExposureDirect(activity: BaseActivity<*, *, *>) {
        activity.startActivity(Intent(activity, BorrowerExposureActivity::class.java))
    }

    fun openPrivilege(context: Context) {
        context.startActivity(Intent(context, PrivilegeActivity::class.java))
    }

    /**
     * Sends the origin's value under EXTRA_FROM and the silent sign-in flag; both are always
     * present, and the result returns under requestCode.
     */
    fun openCpn(activity: BaseActivity<*, *, *>, from: NextStepOrigin, requestCode: Int, signInSilently: Boolean) {
        activity.startActivityForResult(
                Intent(activity, CpnActivity::class.java).apply {
                    putExtra("EXTRA_FROM", from.value)
                    putExtra("EXTRA_SIGN_IN_SILENTLY", signInSilently)
                },
                requestCode
        )
    }

    /**
     * A null activity skips the launch.
     */
    fun openBorrow(activity: BaseActivity<*, *, *>?, requestCode: Int) {
        activity?.startActivityForResult(Intent(activity, BorrowActivity::class.java), requestCode)
    }

    /**
     * Always clears the task, so the main screen becomes the root and Back cannot return to
     * earlier screens. tabId may be null and is handed to MainActivity.createIntent as is.
     */
    fun openMain(context: Context, tabId: Int? = null) {
        context.startActivity(MainActivity.createIntent(context, tabId).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    /**
     * Without a requestCode the screen is started plainly; with one, the context is cast to
     * BaseActivity, so it must be one or the cast throws ClassCastException.
     */
    fun openSelectCountry(context: Context, fromScreen: LaunchSource, requestCode: Int? = null) {
        val intent = Intent(context, SelectCountryActivity::class.java).apply {
            putExtra("EXTRA_FROM", fromScreen.value)
        }
        if (requestCode != null) {
            (context as BaseActivity<*, *, *>).startActivityForResult(intent, requestCode)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * Opens two-factor entry. The origin and the silent sign-in flag are always sent; code, number
     * and key are each sent only when non-null and non-empty, so passing "" behaves like passing
     * null.
     */
    fun openTwoFa(baseActivity: BaseActivity<*, *, *>, from: NextStepOrigin, code: String? = null, number: String? = null, requestCode: Int? = null, key: String? = null, signInSilently: Boolean = false) {
        val intent = Intent(baseActivity, TwoFAActivity::class.java)

        intent.putExtra("EXTRA_FROM", from.value)
        intent.putExtra("EXTRA_SIGN_IN_SILENTLY", signInSilently)

        if (!code.isNullOrEmpty()) {
            intent.putExtra("EXTRA_CODE", code)
        }
        if (!number.isNullOrEmpty()) {
            intent.putExtra("EXTRA_NUMBER", number)
        }
        if (!key.isNullOrEmpty()) {
            intent.putExtra("EXTRA_KEY", key)
        }
        // A null requestCode starts the screen plainly and no result comes back; a non-null value
        // starts it for a result under that code.
        if (requestCode == null) {
            baseActivity.startActivity(intent)
        } else {
            baseActivity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Shows the system message screen in a cleared task, so no other screen of the app stays
     * behind it; body and forceUpdate may be null and go to createIntent unchanged.
     */
    fun openSystemMessage(context: Context, body: String? = null, forceUpdate: Boolean? = null) {
        context.startActivity(
                SystemMessageActivity.createIntent(context, body, forceUpdate).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                }
        )
    }

    fun openTransactionHistory(context: Context) {
        context.startActivity(TransactionHistoryActivity.createIntent(context))
    }

    fun openViewStatements(context: Context) {
        context.startActivity(Intent(context, ViewStatementsActivity::class.java))
    }

    fun openYearlyStatement(context: Context) {
        context.startActivity(Intent(context, YearlyStatementActivity::class.java))
    }

    /**
     * Uses fragment.startActivityForResult, so the result is delivered to this fragment's
     * onActivityResult rather than only to its host activity.
     */
    fun openDepositManually(fragment: Fragment, requestCode: Int) {
        fragment.startActivityForResult(
            Intent(fragment.context, DepositManuallyActivity::class.java),
            requestCode
        )
    }

    /**
     * The intent is built before the null check, so TransferInstructionActivity.createIntent
     * receives the activity even when it is null; only the start is skipped then.
     */
    fun openTransferInstruction(activity: Activity?, bankId: Int, requestCode: Int) {
        val intentTransfer = TransferInstructionActivity.createIntent(activity, bankId)

        activity?.startActivityForResult(intentTransfer, requestCode)
    }

    /**
     * Same order as above: the intent is created with a possibly null context, and only the launch
     * is skipped when it is null.
     */
    fun openTransferIntro(context: Context?, depositBankID: Bank2) {
        val intentTransfer = TransferIntroActivity.createIntent(context, depositBankID)

        context?.startActivity(intentTransfer)
    }

    /**
     * Opens the investment screen for the loan with a shared-element transition from the tapped
     * list item. The target layout must give its matching view the transition name "item_loan" for
     * the animation to connect; isCalculate defaults to false.
     */
    fun openInvest(activity: Activity, loan: Loan, loanItem: View, isCalculate: Boolean = false) {
        activity.startActivity(
                Intent(activity, InvestActivity::class.java).apply {
                    putExtra("EXTRA_LOAN", loan)
                    putExtra("EXTRA_CALCULATE", isCalculate)
                },
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, loanItem, "item_loan").toBundle()
        )
    }

    fun openAutoAllocation(context: Context) {
        context.startActivity(Intent(context, AutoAllocationActivity::class.java))
    }

    /**
     * Hands the available loan type ids and the current selection to
     * SelectLoanTypeActivity.createIntent; its result returns under requestCode.
     */
    fun openSelectLoanType(activity: BaseActivity<*, *, *>, requestCode: Int, loanTypeIdArray: IntArray, selectedLoanType: LoanType) {
        activity.startActivityForResult(
                SelectLoanTypeActivity.createIntent(activity, loanTypeIdArray, selectedLoanType),
                requestCode
        )
    }

    /**
     * Forwards the amount options, the current selection and the min and max bounds to
     * AmountActivity.createIntent and waits for a result under requestCode.
     */
    fun openAmount(
        activity: BaseActivity<*, *, *>,
        requestCode: Int,
        amountSettingsList: ArrayList<LoanTypeSettings.AmountSetting>,
        selectedAmount: Int,
        minAmount: Long,
        maxAmount: Long
    ) {
        activity.startActivityForResult(
            AmountActivity.createIntent(
                activity,
                amountSettingsList,
                selectedAmount,
                minAmount,
                maxAmount
            ),
            requestCode
        )
    }

    /**
     * Opens the personal info screen for a result, passing the action's code and the
     * missing-fields flag through MyInfoActivity.createIntent.
     */
    fun openMyInfo(activity: Activity?, state: ActionType, requestCode: Int, fromMissingFields: Boolean = false) {
        // A null activity skips the launch.
        val intent = MyInfoActivity.createIntent(activity ?: return, state.code, fromMissingFields)

        activity?.startActivityForResult(intent, requestCode)
    }

    /**
     * Sends the industry list whole under EXTRA_INDUSTRIES and waits for a result under
     * requestCode.
     */
    fun openSelectIndustry(activity: BaseActivity<*, *, *>, requestCode: Int, list: ArrayList<LoanTypeSettings.Industry>) {
        activity.startActivityForResult(
                Intent(activity, SelectIndustryActivity::class.java).apply {
                    putExtra("EXTRA_INDUSTRIES", list)
                },
                requestCode
        )
    }

    /**
     * Passes the current amount and percentage to BorrowerExposureWarningActivity.createIntent and
     * waits for its result under requestCode.
     */
    fun openBorrowerExposureWarning(activity: Activity, amountNow: Int, percentage: Int, requestCode: Int) {
        activity.startActivityForResult(
                BorrowerExposureWarningActivity.createIntent(activity, amountNow, percentage),
                requestCode
        )
    }

    fun openReferral(context: Context?) {
        context?.startActivity(Intent(context, ReferralActivity::class.java))
    }

    /**
     * Opens the in-app web screen. url and data are each sent only when non-null, so the screen
     * may get either, both or neither; the credentials flag is always sent, false by default.
     */
    fun openWeb(context: Context, url: String? = null, data: String? = null, autologinCredentials: Boolean = false) {
        context.startActivity(
                Intent(context, WebActivity::class.java).apply {
                    url?.let {
                        putExtra("EXTRA_URL", it)
                    }
                    data?.let {
                        putExtra("EXTRA_DATA", it)
                    }
                    putExtra("EXTRA_CREDENTIALS", autologinCredentials)
                }
        )
    }

    fun openAARangeExplained(context: Context) {
        context.startActivity(Intent(context, AARangeExplainedActivity::class.java))
    }

    /**
     * The company age travels as a String: 5 becomes "5", and null is stored as a null extra
     * rather than left out.
     */
    fun openCompanyAgeExplained(activity: BaseActivity<*, *, *>, requestCode: Int, companyAge: Int?) {
        activity.startActivityForResult(
                Intent(activity, CompanyAgeExplainedActivity::class.java).apply {
                    putExtra("EXTRA_COMPANY_AGE", companyAge?.toString())
                },
                requestCode
        )
    }

    /**
     * The rating string is sent as given; a null rating is stored as a null extra.
     */
    fun openCbsRatingExplained(activity: BaseActivity<*, *, *>, requestCode: Int, cbsRating: String?) {
        activity.startActivityForResult(
                Intent(activity, CbsRatingExplainedActivity::class.java).apply {
                    putExtra("EXTRA_CBS_RATING", cbsRating)
                },
                requestCode
        )
    }

    fun openSimulateDisclaimer(context: Context) {
        context.startActivity(Intent(context, ViewSimulateDisclaimerActivity::class.java))
    }

    /**
     * The loan id goes under the lowercase key extra_loan_id, so the receiving screen must read
     * that exact key; the result comes back to this fragment under requestCode.
     */
    fun openOptOut(fragment: Fragment, requestCode: Int, loanId: Long?) {
        fragment.startActivityForResult(
                Intent(fragment.context, OptOutActivity::class.java).apply {
                    putExtra("extra_loan_id", loanId)
                },
                requestCode
        )
    }

    fun openAiDeclareProgress(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(
                Intent(activity, AIDeclareProgressActivity::class.java),
                requestCode
        )
    }

    /**
     * requestCode defaults to 0, which startActivityForResult still treats as a real request code,
     * so a result with code 0 reaches the caller.
     */
    fun openLoanIntro(activity: Activity, loanType: LoanType, isNewUser: Boolean, requestCode: Int = 0) {
        activity.startActivityForResult(LoanIntroActivity.createIntent(activity, loanType, isNewUser), requestCode)
    }

    fun openExclusiveLoanDesc(context: Context?) {
        context?.startActivity(Intent(context, ExclusiveLoanDescActivity::class.java))
    }

    /**
     * Starts the screen with startActivity, so the requestCode reaches only
     * ExclusiveLoanIntroActivity.createIntent and no result comes back to this caller's
     * onActivityResult.
     */
    fun openExclusiveLoanIntro(context: Context, requestCode: Int) {
        context.startActivity(ExclusiveLoanIntroActivity.createIntent(context, requestCode))
    }

    fun openIndustryExposure(activity: BaseActivity<*, *, *>, requestCode: Int) {
        activity.startActivityForResult(
                Intent(activity, IndustryExposureActivity::class.java),
                requestCode
        )
    }

    /**
     * Sends the type's code under EXTRA_DEFAULT_DEFINITION_TYPE; a null context skips the launch.
     */
    fun openDefaultDefinition(context: Context?, defaultDefinitionType: DefaultMessageType) {
        context?.startActivity(
            Intent(context, DefaultDefinitionActivity::class.java).apply {
                putExtra("EXTRA_DEFAULT_DEFINITION_TYPE", defaultDefinitionType.code)
            }
        )
    }

    /**
     * Opens the download screen for one file. The suffix is always ".pdf", whatever nameOfFile
     * holds, and loanBundle is put even when null.
     */
    fun openDownload(context: Context?, fileUrl: String, nameOfFile: String, loanBundle: Bundle? = null) {
        context?.startActivity(Intent(context, DownloadActivity::class.java).apply {
            putExtra("EXTRA_URL", fileUrl)
            putExtra("EXTRA_NAME", nameOfFile)
            putExtra("EXTRA_SUFFIX", ".pdf")
            putExtra("LOAN_BUNDLE", loanBundle)
        })
    }

    /**
     * Sends the whole Loan2 under EXTRA_PORTFOLIO.
     */
    fun openPortfolioDetail(context: Context, portfolio: Loan2) {
        context.startActivity(
                Intent(context, PortfolioDetailActivity::class.java).apply {
                    putExtra("EXTRA_PORTFOLIO", portfolio)
                }
        )
    }

    /**
     * All three portfolio values may be null and go to NoteListActivity.createIntent unchanged; a
     * null context skips the launch.
     */
    fun openNoteList(context: Context?, portfolioTypeId: Long?, portfolioId: String?, portfolioName: String?) {
        context?.startActivity(
                NoteListActivity.createIntent(context, portfolioTypeId, portfolioId, portfolioName)
        )
    }

    fun openPortfolioFilter(context: Context) {
        context.startActivity(Intent(context, PortfolioFilterActivity::class.java))
    }

    fun openPortfolioResult(context: Context) {
        context.startActivity(Intent(context, PortfolioResultActivity::class.java))
    }

    /**
     * Started from a fragment, so the result arrives at that fragment's onActivityResult under
     * requestCode; openAiNotice below works the same way.
     */
    fun openAiDeclare(fragment: Fragment, requestCode: Int) {
        fragment.startActivityForResult(Intent(fragment.context, AIDeclareActivity::class.java), requestCode)
    }

    fun openAiNotice(fragment: Fragment, requestCode: Int) {
        fragment.startActivityForResult(Intent(fragment.context, AINoticeActivity::class.java), requestCode)
    }

    fun openAIOptOut(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, AIOptOutActivity::class.java), requestCode)
    }

    fun openAaIntro(context: Context) {
        context.startActivity(Intent(context, AAIntroActivity::class.java))
    }

    /**
     * A null context skips the launch.
     */
    fun openExposureWarning(context: Context?) {
        context?.let {
            context.startActivity(Intent(context, ExposureWarningActivity::class.java))
        }
    }

    /**
     * The fragment branch wins when both are given: it starts the screen without a result. Both
     * branches send the type; the activity branch uses request code 1 when none is given. With
     * both null, nothing is launched.
     */
    fun openRatingCommon(fragment: Fragment? = null, activity: Activity? = null, requestCode: Int? = null, ratingType: HallMessageType) {
        if (fragment != null) {
            fragment.startActivity(Intent(fragment.context, RatingCommonActivity::class.java).apply {
                putExtra("EXTRA_TYPE", ratingType.code)
            })
        } else if (activity != null) {
            activity.startActivityForResult(
                    Intent(activity, RatingCommonActivity::class.java).apply {
                        putExtra("EXTRA_TYPE", ratingType.code)
                    },
                    requestCode ?: 1
            )
        }
    }

    /**
     * A null context skips the launch; the Intent comes from RdaActivity.newIntent.
     */
    fun openRda(context: Context?) {
        context?.startActivity(RdaActivity.newIntent(context))
    }

    /**
     * A null fragment skips the launch; fragment.context is passed through as is, and it is null
     * while the fragment is detached.
     */
    fun openReverifyRda(fragment: Fragment?, requestCode: Int) {
        fragment?.startActivityForResult(ReverifyRdaActivity.createIntent(fragment.context), requestCode)
    }

    fun openRatingFeedback(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, RatingFeedbackActivity::class.java), requestCode)
    }

    fun openEb(activity: BaseActivity<*, *, *>, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, EBActivity::class.java), requestCode)
    }

    /**
     * A null activity skips the launch.
     */
    fun openConservativeSatConfirmation(activity: Activity?, requestCode: Int) {
        activity?.startActivityForResult(ConservativeSATConfirmationActivity.createIntent(activity), requestCode)
    }

    /**
     * Always uses request code 20, so the caller's onActivityResult must match 20 rather than a
     * code of its own choosing. The flag is passed as newIntent's second argument.
     */
    fun openUpdateMyInfoForResult(activity: Activity, dueToAutoAllocationFailed: Boolean = false) {
        activity.startActivityForResult(UpdateMyInfoActivity.newIntent(activity, dueToAutoAllocationFailed), 20)
    }

    /**
     * Starts the same screen without a result, so unlike openUpdateMyInfoForResult nothing returns
     * under code 20.
     */
    fun openUpdateMyInfo(context: Context, fromMissingFields: Boolean = false) {
        context.startActivity(UpdateMyInfoActivity.newIntent(context, fromMissingFields))
    }
}
