/*
 * Declares one dagger.android subcomponent per listed Activity, support Fragment and service
 * through @ContributesAndroidInjector. Each abstract method's return type names the class that
 * subcomponent injects. Its modules list adds bindings seen only inside that subcomponent, on top
 * of the graph this module is installed in. None of these methods has a scope annotation, so each
 * inject call creates a new subcomponent for that one instance. Several modules serve more than
 * one screen, most of all DepositManuallyModule, and some classes share a simple name across
 * packages; fully qualified names keep those apart without import clashes.
 */
package com.dornevo.investor.di

import com.dornevo.investor.service.fcm.FcmService
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The dagger.android injectors: one subcomponent per injected Activity, support Fragment and the FCM
 * service, each with the screen's own module (its view-model factory). Fragments are bound here, at
 * application level, so both FSApplication and InjectedFragment hosts can dispatch to them.
 */
@Module
abstract class ScreenInjectorsModule {

    /**
     * The injector is looked up by the instance's exact class, so a subclass of FundsFragment
     * would need a method of its own.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.funds.FundsModule::class])
    abstract fun bindFundsFragment(): com.dornevo.investor.funds.FundsFragment

    /**
     * DepositIdModule's bindings are visible only inside this fragment's subcomponent, while the
     * fragment can still use every binding of the enclosing graph.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.funds.deposit.DepositIdModule::class])
    abstract fun bindDepositIdFragment(): com.dornevo.investor.funds.deposit.DepositIdFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.loan.list.InvestmentStatusModule::class])
    abstract fun bindLoanListFragment(): com.dornevo.investor.loan.list.LoanListFragment

    /**
     * PerformanceFragment gets a module of its own rather than sharing one with the loan list
     * above.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.dashboard2.PerformanceModule::class])
    abstract fun bindPerformanceFragment(): com.dornevo.investor.dashboard2.PerformanceFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.navigation.main.loans.statistics.StatisticsViewModelProvider::class])
    internal abstract fun bindStatisticsFragment(): com.dornevo.investor.navigation.main.loans.statistics.StatisticsFragment

    /**
     * This is nui.funds.fpx.FpxModule. The next binding installs a different class with the same
     * simple name from the result subpackage.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.funds.fpx.FpxModule::class])
    abstract fun bindFpxActivity(): com.dornevo.investor.nui.funds.fpx.FpxActivity

    /**
     * Only the package tells the two FpxModule classes apart, so importing one by simple name
     * would clash with the other.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.funds.fpx.result.FpxModule::class])
    abstract fun bindResultFragment(): com.dornevo.investor.nui.funds.fpx.result.ResultFragment

    /**
     * The first of many screens that install DepositManuallyModule. Each of them still receives
     * its own subcomponent, so the module class is shared but no subcomponent is.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.funds.depositManually.DepositManuallyModule::class])
    abstract fun bindTransferIntroActivity(): com.dornevo.investor.nui.funds.transferIntro.TransferIntroActivity

    /**
     * This fragment and the activity below share a package and a module, but they are separate
     * classes and so need separate bindings.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.funds.depositManually.DepositManuallyModule::class])
    abstract fun bindTransferInstructionFragment(): com.dornevo.investor.nui.funds.transferIntro.transferInstruction.TransferInstructionFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.funds.depositManually.DepositManuallyModule::class])
    abstract fun bindTransferInstructionActivity(): com.dornevo.investor.nui.funds.transferIntro.transferInstruction.TransferInstructionActivity

    /**
     * AiDeclarationFragment and AiCompleteFragment each install their own module instead of a
     * shared one.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.hall.aiDeclareProgress.declaration.AiDeclarationModule::class])
    abstract fun bindAiDeclarationFragment(): com.dornevo.investor.nui.hall.aiDeclareProgress.declaration.AiDeclarationFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.hall.aiDeclareProgress.complete.AiCompleteModule::class])
    abstract fun bindAiCompleteFragment(): com.dornevo.investor.nui.hall.aiDeclareProgress.complete.AiCompleteFragment

    /**
     * ExposureWarningActivity, in the hall package, installs DepositManuallyModule from the funds
     * package, so moving or renaming that module touches every line that lists it.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.funds.depositManually.DepositManuallyModule::class])
    abstract fun bindExposureWarningActivity(): com.dornevo.investor.nui.hall.exposureWarning.ExposureWarningActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.hall.apprating.feedback.RatingFeedbackModule::class])
    abstract fun bindRatingFeedbackActivity(): com.dornevo.investor.nui.hall.apprating.feedback.RatingFeedbackActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.funds.depositManually.DepositManuallyModule::class])
    abstract fun bindOptOutActivity(): com.dornevo.investor.nui.crowdfunding.hall.loanList.optOut.OptOutActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.funds.depositManually.DepositManuallyModule::class])
    abstract fun bindInvestActivity(): com.dornevo.investor.nui.crowdfunding.invest.InvestActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.funds.depositManually.DepositManuallyModule::class])
    abstract fun bindCalculateFragment(): com.dornevo.investor.nui.crowdfunding.invest.calculate.CalculateFragment

    /**
     * DisclaimerModule comes from the nui.funds.fpx package, although the activity sits under
     * crowdfunding.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.funds.fpx.DisclaimerModule::class])
    abstract fun bindViewSimulateDisclaimerActivity(): com.dornevo.investor.nui.crowdfunding.invest.calculate.disclaimer.ViewSimulateDisclaimerActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.funds.depositManually.DepositManuallyModule::class])
    abstract fun bindExclusiveLoanDescActivity(): com.dornevo.investor.nui.crowdfunding.exclusiveLoan.description.ExclusiveLoanDescActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.setting.alert2FA.Alert2FAModule::class])
    abstract fun bindAlert2FAActivity(): com.dornevo.investor.nui.setting.alert2FA.Alert2FAActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.setting.eb.EBFactoryModule::class])
    abstract fun bindEBActivity(): com.dornevo.investor.nui.setting.eb.EBActivity

    /**
     * Another settings screen that installs DepositManuallyModule.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.funds.depositManually.DepositManuallyModule::class])
    abstract fun bindConservativeSATConfirmationActivity(): com.dornevo.investor.nui.setting.sat.update.updateConservative.ConservativeSATConfirmationActivity

    /**
     * SelectIndustryActivity and the settings activities down to the download screen each install
     * a module of their own, except the borrower exposure warning.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.setting.selectIndustry.SelectIndustryModule::class])
    abstract fun bindSelectIndustryActivity(): com.dornevo.investor.nui.setting.selectIndustry.SelectIndustryActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.setting.amount.AmountModule::class])
    abstract fun bindAmountActivity(): com.dornevo.investor.nui.setting.amount.AmountActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.setting.aiOptOut.AIOptOutModule::class])
    abstract fun bindAIOptOutActivity(): com.dornevo.investor.nui.setting.aiOptOut.AIOptOutActivity

    /**
     * BorrowerExposureWarningActivity installs DepositManuallyModule, while
     * BorrowerExposureActivity further down installs BorrowerExposureProvider, so the two screens
     * see different bindings.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.funds.depositManually.DepositManuallyModule::class])
    abstract fun bindBorrowerExposureWarningActivity(): com.dornevo.investor.nui.setting.borrowerExposure.warning.BorrowerExposureWarningActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.setting.download.DownloadModule::class])
    abstract fun bindDownloadActivity(): com.dornevo.investor.nui.setting.download.DownloadActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.setting.industryExposure.IndustryExposureFactoryModule::class])
    abstract fun bindIndustryExposureActivity(): com.dornevo.investor.nui.setting.industryExposure.IndustryExposureActivity

    /**
     * PortfolioDetailModule exists only in this activity's subcomponent.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.portfolio.portfolioDetail.PortfolioDetailModule::class])
    abstract fun bindPortfolioDetailActivity(): com.dornevo.investor.nui.portfolio.portfolioDetail.PortfolioDetailActivity

    /**
     * The overview and repayment fragments are children of the enclosing graph, not of
     * PortfolioDetailActivity's subcomponent, so PortfolioDetailModule is out of their reach; both
     * install DepositManuallyModule.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.funds.depositManually.DepositManuallyModule::class])
    abstract fun bindPortfolioOverviewFragment(): com.dornevo.investor.nui.portfolio.portfolioDetail.overview.PortfolioOverviewFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.funds.depositManually.DepositManuallyModule::class])
    abstract fun bindRepaymentFragment(): com.dornevo.investor.nui.portfolio.portfolioDetail.repayment.RepaymentFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.portfolio.filter.ViewStatementsFilterModule::class])
    abstract fun bindViewStatementsFilterActivity(): com.dornevo.investor.nui.portfolio.filter.ViewStatementsFilterActivity

    /**
     * This is nui.dashboard.viewStatements.ViewStatementsModule. Another ViewStatementsModule,
     * from the balance subpackage, is installed for the second BalanceStatementFragment.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.dashboard.viewStatements.ViewStatementsModule::class])
    abstract fun bindViewStatementsActivity(): com.dornevo.investor.nui.dashboard.viewStatements.ViewStatementsActivity

    /**
     * The cash package's BalanceStatementFragment, with that package's StatementsModule.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.dashboard.viewStatements.cash.StatementsModule::class])
    abstract fun bindBalanceStatementFragment(): com.dornevo.investor.nui.dashboard.viewStatements.cash.BalanceStatementFragment

    /**
     * The suffix 2 keeps this method name apart from the previous one, since Kotlin rejects two
     * parameterless functions with the same name in one class. This class is
     * balance.BalanceStatementFragment.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.dashboard.viewStatements.balance.ViewStatementsModule::class])
    abstract fun bindBalanceStatementFragment2(): com.dornevo.investor.nui.dashboard.viewStatements.balance.BalanceStatementFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.funds.depositManually.DepositManuallyModule::class])
    abstract fun bindTransactionHistoryActivity(): com.dornevo.investor.nui.dashboard.transactionHistory.TransactionHistoryActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.dashboard.transactionHistory.detail.TransactionListModule::class])
    abstract fun bindTransactionListFragment(): com.dornevo.investor.nui.dashboard.transactionHistory.detail.TransactionListFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.funds.depositManually.DepositManuallyModule::class])
    abstract fun bindTwoFADoneActivity(): com.dornevo.investor.nui.launch.twoFADone.TwoFADoneActivity

    /**
     * MyInfoActivity is followed by four fragments of the myInfo package, each with its own
     * module.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.myInfo.MyInfoModule::class])
    abstract fun bindMyInfoActivity(): com.dornevo.investor.nui.launch.myInfo.MyInfoActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.myInfo.createAccount.CreateAccountModule::class])
    abstract fun bindCreateAccountFragment(): com.dornevo.investor.nui.launch.myInfo.createAccount.CreateAccountFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.myInfo.fillManually.FillManuallyModule::class])
    abstract fun bindFillManuallyFragment(): com.dornevo.investor.nui.launch.myInfo.fillManually.FillManuallyFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.myInfo.useMyInfo.UseMyInfoModule::class])
    abstract fun bindUseMyInfoFragment(): com.dornevo.investor.nui.launch.myInfo.useMyInfo.UseMyInfoFragment

    /**
     * This is myInfo.error.ErrorFragment. The updateMyInfo package has its own ErrorFragment and
     * ErrorModule, bound further down as bindErrorFragment.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.myInfo.error.ErrorModule::class])
    abstract fun bindMyInfoErrorFragment(): com.dornevo.investor.nui.launch.myInfo.error.ErrorFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.funds.depositManually.DepositManuallyModule::class])
    abstract fun bindBorrowActivity(): com.dornevo.investor.nui.launch.borrow.BorrowActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.rdn.searchAddress.SearchAddressModule::class])
    abstract fun bindSearchAddressActivity(): com.dornevo.investor.nui.launch.rdn.searchAddress.SearchAddressActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.rdn.bank.IdentityAddressModule::class])
    abstract fun bindIdentityAddressFragment(): com.dornevo.investor.nui.launch.rdn.bank.IdentityAddressFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.rdn.personalinfo.PersonalInfoFactoryModule::class])
    abstract fun bindRdnPersonalInfoFragment(): com.dornevo.investor.nui.launch.rdn.personalinfo.RdnPersonalInfoFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.rdn.address2.ResidentialAddressFactoryModule::class])
    abstract fun bindResidentialAddressFragment(): com.dornevo.investor.nui.launch.rdn.address2.ResidentialAddressFragment

    /**
     * ResidentialAddressTwoFragment shares ResidentialAddressFactoryModule with the fragment
     * above. The address2 package is distinct from the address package used by RdnAddressFragment.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.rdn.address2.ResidentialAddressFactoryModule::class])
    abstract fun bindResidentialAddressTwoFragment(): com.dornevo.investor.nui.launch.rdn.address2.ResidentialAddressTwoFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.rdn.address.RdnAddressModule::class])
    abstract fun bindRdnAddressFragment(): com.dornevo.investor.nui.launch.rdn.address.RdnAddressFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.rdn.step.RdnStepModule::class])
    abstract fun bindRdnStepFragment(): com.dornevo.investor.nui.launch.rdn.step.RdnStepFragment

    /**
     * UpdateMyInfoActivity is followed by its error, success and pass-expiry fragments, and the
     * last of these installs DepositManuallyModule.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.updateMyInfo.UpdateMyInfoModule::class])
    abstract fun bindUpdateMyInfoActivity(): com.dornevo.investor.nui.launch.updateMyInfo.UpdateMyInfoActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.updateMyInfo.error.ErrorModule::class])
    abstract fun bindErrorFragment(): com.dornevo.investor.nui.launch.updateMyInfo.error.ErrorFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.updateMyInfo.success.SuccessModule::class])
    abstract fun bindSuccessFragment(): com.dornevo.investor.nui.launch.updateMyInfo.success.SuccessFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.funds.depositManually.DepositManuallyModule::class])
    abstract fun bindPassExpiryFragment(): com.dornevo.investor.nui.launch.updateMyInfo.passExpiry.PassExpiryFragment

    /**
     * SAActivity is followed by fragments from the sa subpackages, each with its own module except
     * the two residential info fragments, which share one.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.sa.SAModule::class])
    abstract fun bindSAActivity(): com.dornevo.investor.nui.launch.sa.SAActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.sa.bankinfo.BankInfoModule::class])
    abstract fun bindBankInfoFragment(): com.dornevo.investor.nui.launch.sa.bankinfo.BankInfoFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.sa.email.PlatformAgreementModule::class])
    abstract fun bindPlatformAgreementFragment(): com.dornevo.investor.nui.launch.sa.email.PlatformAgreementFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.sa.cutscene.CutsceneModule::class])
    abstract fun bindCutsceneFragment(): com.dornevo.investor.nui.launch.sa.cutscene.CutsceneFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.sa.view.UploadDocModule::class])
    abstract fun bindUploadDocFragment(): com.dornevo.investor.nui.launch.sa.view.UploadDocFragment

    /**
     * This is nui.launch.sa.address.SatModule. The setting.sat.SatModule further down is a
     * different class, installed for SatDetailFragment.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.sa.address.SatModule::class])
    abstract fun bindSatFragment(): com.dornevo.investor.nui.launch.sa.address.SatFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.sa.region.RdaDocFactoryModule::class])
    abstract fun bindRdaDocFragment(): com.dornevo.investor.nui.launch.sa.region.RdaDocFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.sa.residential.ResidentialInfoModule::class])
    abstract fun bindResidentialInfoFragment2(): com.dornevo.investor.nui.launch.sa.residential.ResidentialInfoFragment2

    /**
     * ResidentialInfoFragment and ResidentialInfoFragment2 are distinct classes sharing
     * ResidentialInfoModule, so each needs its own binding.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.sa.residential.ResidentialInfoModule::class])
    abstract fun bindResidentialInfoFragment(): com.dornevo.investor.nui.launch.sa.residential.ResidentialInfoFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.sa.password.RdaFactoryModule::class])
    abstract fun bindRdaFragment(): com.dornevo.investor.nui.launch.sa.password.RdaFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.systemMessage.SystemMessageModule::class])
    abstract fun bindSystemMessageActivity(): com.dornevo.investor.nui.launch.systemMessage.SystemMessageActivity

    /**
     * This is setting.sat.SatModule, not the sa.address module installed for SatFragment.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.setting.sat.SatModule::class])
    abstract fun bindSatDetailFragment(): com.dornevo.investor.setting.sat.SatDetailFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.setting.viewmodel.SettingModule::class])
    abstract fun bindSettingFragment(): com.dornevo.investor.setting.viewmodel.SettingFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.features.hall.crowdfunding.CrowdfundingModule::class])
    abstract fun bindCrowdfundingFragment(): com.dornevo.investor.features.hall.crowdfunding.CrowdfundingFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.portfolio.PortfolioModule::class])
    abstract fun bindPortfolioFragment(): com.dornevo.investor.portfolio.PortfolioFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.dashboard.DashboardModule::class])
    abstract fun bindDashboardFragment(): com.dornevo.investor.dashboard.DashboardFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.dashboard.account.ui.AccountModule::class])
    abstract fun bindAccountFragment(): com.dornevo.investor.dashboard.account.ui.AccountFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.deposit.method.DepositMethodModule::class])
    abstract fun bindDepositMethodFragment(): com.dornevo.investor.deposit.method.DepositMethodFragment

    /**
     * DepositSgFragment installs the depositsg package's FundsViewModelModule.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.depositsg.FundsViewModelModule::class])
    abstract fun bindDepositSgFragment(): com.dornevo.investor.depositsg.DepositSgFragment

    /**
     * WithdrawalFragment is injected through a subcomponent with FundsViewModelFactory installed,
     * a module from the fragment's own deposit.viewmodel package.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.deposit.viewmodel.FundsViewModelFactory::class])
    abstract fun bindWithdrawalFragment(): com.dornevo.investor.deposit.viewmodel.WithdrawalFragment

    /**
     * HallFactoryProvider lives in MainActivity's subcomponent only. Fragments bound in this
     * module cannot see it, because their subcomponents are children of the enclosing graph.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.hall.HallFactoryProvider::class])
    abstract fun bindMainActivity(): com.dornevo.investor.nui.hall.MainActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.hall.aiDeclareProgress.AIDeclareProgressFactoryProvider::class])
    abstract fun bindAIDeclareProgressActivity(): com.dornevo.investor.nui.hall.aiDeclareProgress.AIDeclareProgressActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.hall.aiDeclareProgress.upload.UploadViewModelFactoryProvider::class])
    abstract fun bindAiDocUploadFragment(): com.dornevo.investor.nui.hall.aiDeclareProgress.upload.AiDocUploadFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.hall.apprating.common.RatingViewModelFactoryProvider::class])
    abstract fun bindRatingCommonActivity(): com.dornevo.investor.nui.hall.apprating.common.RatingCommonActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.crowdfunding.hall.loanList.intro.LoanIntroViewModelProvider::class])
    abstract fun bindLoanIntroActivity(): com.dornevo.investor.nui.crowdfunding.hall.loanList.intro.LoanIntroActivity

    /**
     * InvestFragment sits in the invest.di package, next to its provider module.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.crowdfunding.invest.di.InvestViewModelFactoryProvider::class])
    abstract fun bindInvestFragment(): com.dornevo.investor.nui.crowdfunding.invest.di.InvestFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.crowdfunding.exclusiveLoan.intro.ExclusiveLoanIntroViewModelProvider::class])
    abstract fun bindExclusiveLoanIntroActivity(): com.dornevo.investor.nui.crowdfunding.exclusiveLoan.intro.ExclusiveLoanIntroActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.setting.web.WebViewModelFactoryCreator::class])
    abstract fun bindWebActivity(): com.dornevo.investor.nui.setting.web.WebActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.setting.sat.update.UpdateSATFactoryProvider::class])
    abstract fun bindUpdateSATActivity(): com.dornevo.investor.nui.setting.sat.update.UpdateSATActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.setting.sat.view.ViewSATFactoryProvider::class])
    abstract fun bindViewSATActivity(): com.dornevo.investor.nui.setting.sat.view.ViewSATActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.setting.aiDeclare.AIDeclareFactory::class])
    abstract fun bindAIDeclareActivity(): com.dornevo.investor.nui.setting.aiDeclare.AIDeclareActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.setting.aa.AutoAllocationFactoryProvider::class])
    abstract fun bindAutoAllocationActivity(): com.dornevo.investor.nui.setting.aa.AutoAllocationActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.setting.selectLoanType.SelectLoanTypeViewModelFactoryCreator::class])
    abstract fun bindSelectLoanTypeActivity(): com.dornevo.investor.nui.setting.selectLoanType.SelectLoanTypeActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.setting.borrowerExposure.BorrowerExposureProvider::class])
    abstract fun bindBorrowerExposureActivity(): com.dornevo.investor.nui.setting.borrowerExposure.BorrowerExposureActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.setting.addAA.AddAutoAllocationFactoryProvider::class])
    abstract fun bindAddAutoAllocationActivity(): com.dornevo.investor.nui.setting.addAA.AddAutoAllocationActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.setting.addAA.companyAge.CompanyAgeFactoryProvider::class])
    abstract fun bindCompanyAgeExplainedActivity(): com.dornevo.investor.nui.setting.addAA.companyAge.CompanyAgeExplainedActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.setting.addAA.aaRange.AARangeFactoryProvider::class])
    abstract fun bindAARangeExplainedActivity(): com.dornevo.investor.nui.setting.addAA.aaRange.AARangeExplainedActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.setting.addAA.cbsRating.CbsRatingFactoryProvider::class])
    abstract fun bindCbsRatingExplainedActivity(): com.dornevo.investor.nui.setting.addAA.cbsRating.CbsRatingExplainedActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.setting.referral.ReferralViewModelFactoryProvider::class])
    abstract fun bindReferralActivity(): com.dornevo.investor.nui.setting.referral.ReferralActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.portfolio.noteList.ViewModelFactoryProvider::class])
    abstract fun bindNoteListActivity(): com.dornevo.investor.nui.portfolio.noteList.NoteListActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.portfolio.result.ResultFactoryProvider::class])
    abstract fun bindPortfolioResultActivity(): com.dornevo.investor.nui.portfolio.result.PortfolioResultActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.dashboard.privilege.PrivilegeFactoryProvider::class])
    internal abstract fun bindPrivilegeActivity(): com.dornevo.investor.nui.dashboard.privilege.PrivilegeActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.dashboard.rda.ReverifyRdaProvider::class])
    abstract fun bindReverifyRdaActivity(): com.dornevo.investor.nui.dashboard.rda.ReverifyRdaActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.dashboard.viewStatements.hall.balance_statement.hall.YearlyStatementFactory::class])
    abstract fun bindYearlyStatementActivity(): com.dornevo.investor.nui.dashboard.viewStatements.hall.balance_statement.hall.YearlyStatementActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.signUp.SignUpFactoryProvider::class])
    abstract fun bindSignUpActivity(): com.dornevo.investor.nui.launch.signUp.SignUpActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.rdn.RdnViewModelFactoryCreator::class])
    abstract fun bindRdnActivity(): com.dornevo.investor.nui.launch.rdn.RdnActivity

    /**
     * Both rdn wealth fragments share RdnWealthInfoFactoryProvider.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.rdn.wealth.RdnWealthInfoFactoryProvider::class])
    abstract fun bindWealthInfoTwoFragment(): com.dornevo.investor.nui.launch.rdn.wealth.WealthInfoTwoFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.rdn.wealth.RdnWealthInfoFactoryProvider::class])
    abstract fun bindRdnWealthInfoOneFragment(): com.dornevo.investor.nui.launch.rdn.wealth.RdnWealthInfoOneFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.rdn.emergencycontact.EmergencyContactFactory::class])
    abstract fun bindEmergencyContactFragment(): com.dornevo.investor.nui.launch.rdn.emergencycontact.EmergencyContactFragment

    /**
     * RdnTaxFragment and NpwpTaxFragment share RdnTaxFactoryProvider.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.rdn.npwp.RdnTaxFactoryProvider::class])
    abstract fun bindRdnTaxFragment(): com.dornevo.investor.nui.launch.rdn.npwp.RdnTaxFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.rdn.npwp.RdnTaxFactoryProvider::class])
    abstract fun bindNpwpTaxFragment(): com.dornevo.investor.nui.launch.rdn.npwp.NpwpTaxFragment

    /**
     * The company country and company address fragments share CompanyViewModelProvider.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.rdn.company.CompanyViewModelProvider::class])
    abstract fun bindCompanyCountryFragment(): com.dornevo.investor.nui.launch.rdn.company.CompanyCountryFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.rdn.company.CompanyViewModelProvider::class])
    abstract fun bindCompanyAddressFragment(): com.dornevo.investor.nui.launch.rdn.company.CompanyAddressFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.rdn.view.RdnEcCountryFactoryProvider::class])
    abstract fun bindRdnEcCountryFragment(): com.dornevo.investor.nui.launch.rdn.view.RdnEcCountryFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.explain.ExplainFactory::class])
    abstract fun bindExplainActivity(): com.dornevo.investor.nui.launch.explain.ExplainActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.selectCountry.SelectCountryFactory::class])
    abstract fun bindSelectCountryActivity(): com.dornevo.investor.nui.launch.selectCountry.SelectCountryActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.twoFA.TwoFAFactory::class])
    abstract fun bindTwoFAActivity(): com.dornevo.investor.nui.launch.twoFA.TwoFAActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.cpn.CpnFactory::class])
    abstract fun bindCpnActivity(): com.dornevo.investor.nui.launch.cpn.CpnActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.sa.verification.EmailVerificationViewModelProvider::class])
    abstract fun bindEmailVerificationFragment(): com.dornevo.investor.nui.launch.sa.verification.EmailVerificationFragment

    /**
     * This is sa.wealth.WealthInfoTwoFragment, a different class from
     * rdn.wealth.WealthInfoTwoFragment above. The suffix 2 only separates the method names.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.sa.wealth.WealthViewModelFactoryProvider::class])
    abstract fun bindWealthInfoTwoFragment2(): com.dornevo.investor.nui.launch.sa.wealth.WealthInfoTwoFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.sa.wealth.WealthViewModelFactoryProvider::class])
    abstract fun bindWealthInfoOneFragment(): com.dornevo.investor.nui.launch.sa.wealth.WealthInfoOneFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.sa.profile.GqViewModelProvider::class])
    abstract fun bindGqFragment(): com.dornevo.investor.nui.launch.sa.profile.GqFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.sa.citizenship.CitizenshipViewModelFactoryProvider::class])
    abstract fun bindCitizenshipFragment(): com.dornevo.investor.nui.launch.sa.citizenship.CitizenshipFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.sa.account.AccountViewModelProvider::class])
    abstract fun bindPersonalInfoFragment(): com.dornevo.investor.nui.launch.sa.account.PersonalInfoFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.sa.otp.OtpViewModelFactory::class])
    abstract fun bindOtpFragment(): com.dornevo.investor.nui.launch.sa.otp.OtpFragment

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.setting.rda.RdaViewModelFactoryProvider::class])
    abstract fun bindRdaActivity(): com.dornevo.investor.nui.setting.rda.RdaActivity

    /**
     * FcmModule builds FcmViewModel from an AnalyticsRepository it does not bind itself, so the
     * graph above this subcomponent has to supply one. FSApplication reaches this binding through
     * its serviceInjector.
     */
    @ContributesAndroidInjector(modules = [FcmModule::class])
    abstract fun bindFcmService(): FcmService

    /**
     * The splash, login and forgot-password activities each install their own module.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.splash.SplashModule::class])
    abstract fun bindSplashActivity(): com.dornevo.investor.nui.launch.splash.SplashActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.login.LoginModule::class])
    abstract fun bindLoginActivity(): com.dornevo.investor.nui.launch.login.LoginActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.launch.forgotPassword.ForgotPasswordModule::class])
    abstract fun bindForgotPasswordActivity(): com.dornevo.investor.nui.launch.forgotPassword.ForgotPasswordActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.portfolio.filter.PortfolioFilterFactory::class])
    abstract fun bindPortfolioFilterActivity(): com.dornevo.investor.nui.portfolio.filter.PortfolioFilterActivity

    /**
     * DepositManuallyActivity sits in the same package as DepositManuallyModule, and the three
     * dashboard activities below install that module as well.
     */
    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.funds.depositManually.DepositManuallyModule::class])
    abstract fun bindDepositManuallyActivity(): com.dornevo.investor.nui.funds.depositManually.DepositManuallyActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.funds.depositManually.DepositManuallyModule::class])
    abstract fun bindAAIntroActivity(): com.dornevo.investor.nui.dashboard.aaIntro.AAIntroActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.funds.depositManually.DepositManuallyModule::class])
    abstract fun bindAINoticeActivity(): com.dornevo.investor.nui.dashboard.aiNotice.AINoticeActivity

    @ContributesAndroidInjector(modules = [com.dornevo.investor.nui.funds.depositManually.DepositManuallyModule::class])
    abstract fun bindDefaultDefinitionActivity(): com.dornevo.investor.nui.dashboard.defaultDefinition.DefaultDefinitionActivity
}
